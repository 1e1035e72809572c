package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import base.ActivityContext;

/**
 * Fragment under its short name: the app's fragments override and call these members, each of
 * which maps to the real Fragment API.
 */
public class r_2 extends Fragment {
    /**
     * The "called" flag the hooks x() and w() set where the real callback would; r_2 calls the
     * real super method around each hook itself, so nothing needs to read it.
     */
    public boolean Y;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return v(inflater, container);
    }

    /** onCreateView */
    public View v(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        F(view, savedInstanceState);
    }

    /** onViewCreated */
    public void F(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        x();
    }

    /** onDestroyView */
    public void x() {
        Y = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        w();
    }

    /** onDestroy */
    public void w() {
        Y = true;
    }

    /** getActivity */
    public final ActivityContext g() {
        return (ActivityContext) getActivity();
    }

    /** requireActivity */
    public final ActivityContext I() {
        return (ActivityContext) requireActivity();
    }

    /** requireContext */
    public final android.content.Context J() {
        return requireContext();
    }

    /** getParentFragmentManager */
    public final G_2 k() {
        return new G_2(getParentFragmentManager());
    }

    /** getResources */
    public final android.content.res.Resources l() {
        return getResources();
    }

    /** getViewLifecycleOwner */
    public final LifecycleOwner m() {
        return getViewLifecycleOwner();
    }
}
