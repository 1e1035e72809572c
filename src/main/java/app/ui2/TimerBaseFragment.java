package app.ui2;

import android.os.Bundle;
import android.view.View;

public class TimerBaseFragment extends androidx.fragment.app.r_2 {

    @Override
    public void F(View view, Bundle savedInstanceState) {
        ScreenBackCallback callback = new ScreenBackCallback(this);
        I().getOnBackPressedDispatcher().addCallback(m(), callback);

            // The default here must stay true to match the keepScreenOn switch default in
            // SettingsFragment.
            view.setKeepScreenOn(SettingsStore.prefs.getBoolean("keepScreenOn", true));

         }

         public boolean shouldShowToolbar() {
         return false;
         }

    @Override
    public final void w() {
        Y = true;
        androidx.fragment.app.G_2 fragmentManager = k();
        androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(fragmentManager);
        backStackRecord.g(this);
        backStackRecord.d(true);
    }
}
