package app.fragment.violation;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Reports a fragment added through the {@code <fragment>} tag or to a container that is not a
 * FragmentContainerView.
 */
public final class WrongContainerViolation extends FragmentViolation {
    public final ViewGroup container;

    /**
     * Kind 1 reports a container that is not a FragmentContainerView; any other value reports use
     * of the <fragment> tag.
     */
    public WrongContainerViolation(Fragment fragment, ViewGroup viewGroup, int i) {
        super(fragment, i != 1 ? "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + viewGroup : "Attempting to add fragment " + fragment + " to container " + viewGroup + " which is not a FragmentContainerView");
        this.container = viewGroup;
    }
}
