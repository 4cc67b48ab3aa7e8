// Stand-in for the support library's FragmentManager: hands every call on to a platform
// android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** Finds a fragment by its container id. */
    public Fragment findFragmentById(int id) {
        return Fragment.of(manager.findFragmentById(id));
    }

    /** Finds a fragment by its tag. */
    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(manager.findFragmentByTag(tag));
    }

    /** Runs the committed transactions that are still pending. */
    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    /** Pops the back stack. */
    public void popBackStack() {
        manager.popBackStack();
    }
}
