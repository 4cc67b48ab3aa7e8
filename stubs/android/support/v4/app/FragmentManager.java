// Stand-in for the support library's FragmentManager: hands every call on to a platform
// android.app.FragmentManager.
package android.support.v4.app;

/**
 * Here a concrete wrapper over a platform manager; the support library's FragmentManager is
 * abstract.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(manager.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(manager.findFragmentByTag(tag));
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public void popBackStack() {
        manager.popBackStack();
    }
}
