package androidx.fragment.app;

/**
 * A FragmentManager under its short name; transactions (a_2) and dialogs (k_2.Q) take it.
 */
public final class G_2 {
    public final FragmentManager manager;

    public G_2(FragmentManager manager) {
        this.manager = manager;
    }
}
