package app.fragment.violation;

import androidx.fragment.app.Fragment;

/**
 * Base exception for fragment usage violations; holds the fragment that caused it.
 */
public abstract class FragmentViolation extends RuntimeException {
    /**
     * The fragment that triggered this violation; set once when it is constructed.
     */
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String str) {
        super(str);
        this.fragment = fragment;
    }
}
