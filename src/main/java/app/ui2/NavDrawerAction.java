package app.ui2;

import android.app.Activity;

import androidx.fragment.app.FragmentContainerView;

import app.ui.DialogScreen;
import app.ui.AppActions;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.NavDrawer;
import app.util.AppLog;
import ui.SnackbarHelper;

/**
 * Activate an action set for a menu item earlier.
 */
public final class NavDrawerAction implements Runnable {

    /**
     * The current action (int value).
     */
    public final int mode;

    /**
     * The current NavDrawer where the action will be.
     */
    public final NavDrawer drawer;

    /**
     * Constructor for setting action values to the class.
     *
     * @param navigation The nav drawer the action belongs to.
     * @param type       The action type.
     */
    public NavDrawerAction(final NavDrawer navigation, final int type) {
        // Mode 0 shows the settings, 1 the welcome pages, 2 contacts support, and any other value
        // rates the app.
        mode = type;
        drawer = navigation;
    }

    /**
     * Run the current Action.
     */
    @Override
    public final void run() {
        // The drawer's context must be a MainActivity for modes 0, 2 and 3, and an Activity for
        // mode 1.
        switch (mode) {
            case 0:
                // show the settings
                ((MainActivity) drawer.getContext()).showFragment(
                        new SettingsFragment());
                return;
            case 1:
                // show the welcome pages from the first page
                StartupPrompt.startPage = 0;
                // Kind 2 reaches the welcome-pages branch of StartupPrompt.
                DialogScreen.show(
                        (Activity) drawer.getContext(),
                        new StartupPrompt("WelcomeView", 2));
                return;
            case 2: {
                // contact support
                final MainActivity mainActivity = (MainActivity) drawer.getContext();
                // A failed send is logged and shown to the user as a banner instead of
                // propagating.
                try {
                    AppActions.sendFeedbackEmail(mainActivity, mainActivity.getString(2131886110));
                } catch (final Exception e) {
                    AppLog.e("MainActivity", "contactSupport exception", e);
                    SnackbarHelper.make((FragmentContainerView) mainActivity.binding.content, 2131886201, 0).show();
                }
                return;
            }
            default:
                // rate the app
                ((MainActivity) drawer.getContext()).showPlayStore();
                return;
        }
    }
}
