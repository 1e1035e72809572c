package androidx.fragment.app;

/**
 * The activity's fragment host: B is its fragment manager.
 */
public final class t_2 {
    public final G_2 B;

    public t_2(FragmentActivity activity) {
        B = new G_2(activity.getSupportFragmentManager());
    }
}
