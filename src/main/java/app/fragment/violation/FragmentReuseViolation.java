/*
 * A fragment violation that carries only the fragment and message, with no state of its own.
 */
package app.fragment.violation;

import androidx.fragment.app.Fragment;

public final class FragmentReuseViolation extends FragmentViolation {
    public FragmentReuseViolation(Fragment fragment, String str) {
        super(fragment, str);
    }
}
