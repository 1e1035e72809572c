package app.ui2;

import androidx.activity.OnBackPressedCallback;

import com.fentaria.cookingtimer.MainActivity;

import androidx.fragment.app.FragmentActivity;
import app.page.BottomSheetDialog;

/**
 * A screen's back handling, live while its view is: the activity's toolbar page (the drawer
 * page closes an open drawer) and then the screen get the back press; when neither takes it,
 * it goes on to the activity.
 */
public final class ScreenBackCallback extends OnBackPressedCallback {
    public final TimerBaseFragment fragment;

    public ScreenBackCallback(TimerBaseFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        FragmentActivity activity = fragment.requireActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            BottomSheetDialog page = mainActivity.toolbarHolder;
            if (page != null && page.onBackPressed(mainActivity)) return;
        }
        if (fragment.shouldShowToolbar()) return;
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
