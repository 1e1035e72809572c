/*
 * Builds the settings screen. onCreateView inflates the layout and binds ten required child views
 * into a SettingsBinding, failing with the name of the first missing one. onViewCreated fills each
 * control from SettingsStore.prefs and attaches listeners that write changes back:
 * SwitchChangeListener for the four switches, and DarkModeSelectListener for the theme spinner. It
 * also builds the toolbar and hands it to MainActivity.
 */
package app.ui2;

import binding.SettingsBinding;

import app.ui.AppActions;

import android.media.Ringtone;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import callbacks.DispatchCallback;
import com.fentaria.common.customviews.ScalableSwitch;
import com.fentaria.cookingtimer.MainActivity;
import app.util.AppLog;
import com.google.android.material.appbar.MaterialToolbar;
import core.FeatureFlags;
import ui.SnackbarHelper;
import listeners.ClickListener;
import app.page.BottomSheetDialog;
import app.util.Preconditions;
import app.ui.ViewClickListener;

import java.util.concurrent.atomic.AtomicReference;

public class SettingsFragment extends TimerBaseFragment {
    public final ActivityResultLauncher resultLauncher;
    public SettingsBinding binding;

    /**
     * The result registration has to happen here, before the fragment is created; later
     * registerForActivityResult throws IllegalStateException instead.
     */
    public SettingsFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        DispatchCallback contractCallback = new DispatchCallback(this, 5);
        this.resultLauncher = registerForActivityResult(contract, contractCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below sets missingId before searching, so when the chain stops, missingId
        // names the first view not found.
        AppLog.d("SettingsView", "onCreateView");
        View view = inflater.inflate(2131492995, container, false);
        // For example, if the spinner is found but the next switch is not, missingId holds that
        // switch's id and the message names it.
        int missingId = 2131296424;
        Spinner darkModeSpinner = (Spinner)Preconditions.findChildViewById(view, 2131296424);
        if (darkModeSpinner != null) {
            missingId = 2131296737;
            ScalableSwitch backgroundSoundSwitch = (ScalableSwitch)Preconditions.findChildViewById(view, 2131296737);
            if (backgroundSoundSwitch != null) {
                missingId = 2131296738;
                ScalableSwitch keepScreenOnSwitch = (ScalableSwitch)Preconditions.findChildViewById(view, 2131296738);
                if (keepScreenOnSwitch != null) {
                    missingId = 2131296739;
                    LinearLayout alertSoundRow = (LinearLayout)Preconditions.findChildViewById(view, 2131296739);
                    if (alertSoundRow != null) {
                        missingId = 2131296740;
                        LinearLayout settingsLinkRow = (LinearLayout)Preconditions.findChildViewById(view, 2131296740);
                        if (settingsLinkRow != null) {
                            missingId = 2131296741;
                            ScalableSwitch notificationsWarningSwitch = (ScalableSwitch)Preconditions.findChildViewById(view, 2131296741);
                            if (notificationsWarningSwitch != null) {
                                missingId = 2131296742;
                                ScalableSwitch playAlertLoopSwitch = (ScalableSwitch)Preconditions.findChildViewById(view, 2131296742);
                                if (playAlertLoopSwitch != null) {
                                    missingId = 2131296743;
                                    LinearLayout extraOptionRow = (LinearLayout)Preconditions.findChildViewById(view, 2131296743);
                                    if (extraOptionRow != null) {
                                        missingId = 2131296744;
                                        LinearLayout extraOptionButton = (LinearLayout)Preconditions.findChildViewById(view, 2131296744);
                                        if (extraOptionButton != null) {
                                            missingId = 2131296760;
                                            TextView alertSoundTitle = (TextView)Preconditions.findChildViewById(view, 2131296760);
                                            if (alertSoundTitle != null) {
                                                // The inflated root must itself be a ScrollView, or
                                                // this cast throws ClassCastException.
                                                ScrollView root = (ScrollView)view;
                                                this.binding = new SettingsBinding(root, darkModeSpinner, backgroundSoundSwitch, keepScreenOnSwitch, alertSoundRow, settingsLinkRow, notificationsWarningSwitch, playAlertLoopSwitch, extraOptionRow, extraOptionButton, alertSoundTitle);
                                                return root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id into its resource name for the message.
        StringBuilder message = new StringBuilder();
        message.append("Missing required view with ID: ");
        message.append(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message.toString());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLog.d("SettingsView", "onViewCreated");
        // The superclass call registers the back callback and applies the keep-screen-on
        // preference to this view.
        super.onViewCreated(view, savedInstanceState);
        // This cast requires the host to be a MainActivity, and ClickListener and
        // ViewClickListener below receive it.
        MainActivity activity = (MainActivity)requireActivity();
        ((ScalableSwitch)this.binding.keepScreenOnSwitch).setChecked(SettingsStore.prefs.getBoolean("keepScreenOn", true));
        ((ScalableSwitch)this.binding.keepScreenOnSwitch).setOnCheckedChangeListener(new SwitchChangeListener(0));
        // The spinner entries come from a string array, and their order must match the night-mode
        // mapping in DarkModeSelectListener.
        ArrayAdapter adapter = new ArrayAdapter(view.getContext(), 2131492997, getResources().getStringArray(2130903043));
        ((Spinner)this.binding.darkModeSpinner).setAdapter(adapter);
        ((Spinner)this.binding.darkModeSpinner).setSelection(SettingsStore.prefs.getInt("darkMode", 0));
        // Setting the drop-down layout after setAdapter still works because it is the same adapter
        // object.
        adapter.setDropDownViewResource(2131492996);
        DarkModeSelectListener darkModeListener = new DarkModeSelectListener();
        // Spinners report the initial selection once they are laid out. Setting the flag before
        // attaching stops that report from re-saving and re-applying the theme.
        darkModeListener.skipNextSelection = true;
        ((Spinner)this.binding.darkModeSpinner).setOnItemSelectedListener(darkModeListener);
        ((LinearLayout)this.binding.alertSoundRow).setOnClickListener(new ClickListener(this, 3, activity));
        // With no ringtone, or a ringtone whose title is null, a fixed string resource is shown
        // instead.
        Ringtone ringtone = AppActions.ringtone;
        String ringtoneTitle;
        if (ringtone == null) {
            ringtoneTitle = null;
        } else {
            ringtoneTitle = ringtone.getTitle(activity);
        }

        if (ringtoneTitle == null) {
            ((TextView)this.binding.alertSoundTitle).setText(2131886427);
        } else {
            ((TextView)this.binding.alertSoundTitle).setText(ringtoneTitle);
        }

        ((ScalableSwitch)this.binding.playAlertLoopSwitch).setChecked(SettingsStore.prefs.getBoolean("playAlertLoop", true));
        ((ScalableSwitch)this.binding.playAlertLoopSwitch).setOnCheckedChangeListener(new SwitchChangeListener(1));
        ((ScalableSwitch)this.binding.notificationsWarningSwitch).setChecked(SettingsStore.prefs.getBoolean("notificationsWarning", true));
        ((ScalableSwitch)this.binding.notificationsWarningSwitch).setOnCheckedChangeListener(new SwitchChangeListener(2));
        ((LinearLayout)this.binding.settingsLinkRow).setOnClickListener(new ViewClickListener(activity, 8));
        ((ScalableSwitch)this.binding.backgroundSoundSwitch).setChecked(SettingsStore.prefs.getBoolean("backgroundSound", true));
        ((ScalableSwitch)this.binding.backgroundSoundSwitch).setOnCheckedChangeListener(new SwitchChangeListener(3));
        // With the flag off, the whole row gets setVisibility(8) and the button gets no click
        // listener.
        if (FeatureFlags.getInstance().extraOptionEnabled) {
            ((LinearLayout)this.binding.extraOptionButton).setOnClickListener(new ViewClickListener(this, 9));
        } else {
            ((LinearLayout)this.binding.extraOptionRow).setVisibility(8);
        }

        // The toolbar is configured fully (menu, navigation icon, title) before it is passed to
        // MainActivity.setToolbar.
        BottomSheetDialog toolbarController = new ToolbarPage(6);
        SnackbarHelper toolbarInflater = SnackbarHelper.inflate(LayoutInflater.from(activity));
        toolbarController.setup(activity, (MaterialToolbar)toolbarInflater.target, 2131623937);
        toolbarController.setNavigationIcon(activity, 2131230891, 2131886165);
        ((MaterialToolbar)toolbarController.toolbar).setTitle(2131886426);
        ((MainActivity)requireActivity()).setToolbar(toolbarController);
    }
}
