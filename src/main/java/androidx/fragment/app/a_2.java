package androidx.fragment.app;

/**
 * A fragment transaction on the given manager.
 */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(G_2 manager) {
        transaction = manager.manager.beginTransaction();
    }

    /** Operation 2 replaces what the container holds with the fragment; any other adds it. */
    public final void e(int containerViewId, Fragment fragment, String tag, int op) {
        if (op == 2) {
            transaction.replace(containerViewId, fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
    }

    /** The transaction goes on the back stack, so back undoes it. */
    public final void addToBackStack(String name) {
        transaction.addToBackStack(name);
    }

    /** remove */
    public final void g(Fragment fragment) {
        transaction.remove(fragment);
    }

    /** Commits, allowing state loss when asked. */
    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
