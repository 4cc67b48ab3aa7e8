// Stand-in for the support library's FragmentTransaction: hands every call on to a platform
// android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds a fragment into a container. */
    public FragmentTransaction add(int containerId, Fragment fragment) {
        transaction.add(containerId, fragment.host());
        return this;
    }

    /** Adds a fragment without a container, under a tag. */
    public FragmentTransaction add(Fragment fragment, String tag) {
        transaction.add(fragment.host(), tag);
        return this;
    }

    /** Replaces what a container holds. */
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment.host());
        return this;
    }

    /** Adds the transaction to the back stack. */
    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int commit() {
        return transaction.commit();
    }

    /** Commits, allowing state loss. */
    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
