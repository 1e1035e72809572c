/*
 * Base fragment for timer screens. It installs a ScreenBackCallback and the keep-screen-on
 * preference when the view is created, and removes itself from its parent fragment manager when
 * destroyed.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

public class TimerBaseFragment extends androidx.fragment.app.Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenBackCallback callback = new ScreenBackCallback(this);
        // Binding the callback to the view lifecycle owner removes it when the view is destroyed,
        // so recreating the view does not stack callbacks.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

            // The preference is read only here, so a change takes effect on views created later.
            view.setKeepScreenOn(SettingsStore.prefs.getBoolean("keepScreenOn", true));

         }

         /**
          * The base answer is false, and subclasses may override it.
          */
         public boolean shouldShowToolbar() {
         return false;
         }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.remove(this);
        // commitAllowingStateLoss lets this removal commit even after state has been saved, where
        // commit() would throw.
        backStackRecord.commitAllowingStateLoss();
    }
}
