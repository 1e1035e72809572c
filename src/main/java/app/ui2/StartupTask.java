/*
 * Runs one of two jobs on MainActivity, chosen by mode. Mode 0 probes WebView support, attaches
 * the ad lifecycle observer, counts down or creates the pop-up ad, then passes the welcome page,
 * the what's-new dialog, the rating request and the notifications prompt to DialogScreen.show in
 * that order, and finally shows a snackbar if no ringtone title is found. Any other mode cancels
 * all notifications, the deferred-notification alarm and the stored notification preferences.
 */
package app.ui2;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.os.Build;
import android.webkit.WebView;

import androidx.fragment.app.FragmentContainerView;

import util.MathUtils;
import app.events.Dispatcher;
import core.FeatureFlags;
import navigation.TimerNavigator;
import app.ui.AppActions;
import app.ui.DialogScreen;
import app.ui.PreferenceStore;
import ui.SnackbarHelper;
import ads.AdLifecycleObserver;
import compat.NotificationManagerCompat;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.Notifications$DeferredNotification;
import app.util.AppLog;

public final class StartupTask implements Runnable
{
    public final int mode;
    public final MainActivity activity;

    public StartupTask(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int mode = this.mode;
        MainActivity activity = this.activity;
        String str;

        switch(mode)
        {
            case(0):
            {
                boolean loaderPending = MainActivity.loaderPending;

                AppLog.d("MainActivity", "onLoadComplete");
                FeatureFlags flags = FeatureFlags.getInstance();
                Dispatcher dispatcher = MainActivity.sDispatcher;

                boolean webViewAvailable = false;

                // Check whether a WebView can be created
                try
                {
                    // Building and destroying a WebView throws on devices without a usable
                    // WebView, and any Throwable counts as unavailable.
                    new WebView(activity).destroy();
                    webViewAvailable = true;
                }
                catch(Throwable throwable)
                {
                    AppLog.e("AdvertsManager", "WebView not available", throwable);
                    webViewAvailable = false;
                }

                flags.dispatcher = dispatcher;

                if(webViewAvailable)
                {
                    // The observer is stored in the flags, so later runs do not register a second
                    // one.
                    if((AdLifecycleObserver)flags.lifecycleObserver == null)
                    {
                        flags.lifecycleObserver = new AdLifecycleObserver(flags, activity);
                        activity.getApplication().registerActivityLifecycleCallbacks((AdLifecycleObserver)flags.lifecycleObserver);
                    }
                }

                if(webViewAvailable)
                {
                    Application context = activity.getApplication();

                    // With the default of 4 and nothing stored, this run stores 3; each later run
                    // lowers the count by one until a run reads 0 and creates the pop-up ad.
                    if(TimerNavigator.popupAd == null)
                    {
                        int sTemp = MathUtils.getConfigInt("deferred_popup_ad_count", 4);
                        int s = SettingsStore.preferenceStore.getInt("popupAdDeferredCount", sTemp);

                        if(s == 0)
                        {
                            TimerNavigator popupAd = new TimerNavigator(context);
                            TimerNavigator.popupAd = popupAd;
                        }
                        else
                        {
                            // Count the pop-up ad deferral down by one
                            PreferenceStore prefStore = SettingsStore.preferenceStore;

                            SharedPreferences sharedPrefs = prefStore.sharedPreferences;
                            SharedPreferences.Editor prefEditor = sharedPrefs.edit();

                            String decremented = String.valueOf(s - 1);
                            // The count is stored as an encoded string through PreferenceStore,
                            // not as a plain int.
                            String key = prefStore.encode(decremented);
                            prefEditor.putString("popupAdDeferredCount", key);
                            prefEditor.apply();
                        }
                    }

                    // The shown flag is reset on every run where a WebView is available.
                    TimerNavigator.popupAdShown = false;
                }
                if(!(SettingsStore.preferenceStore.getBoolean("welcome_page_shown", false)))
                {
                    // The start page index is reset before the welcome page is shown, until
                    // welcome_page_shown becomes true.
                    StartupPrompt.startPage = 0;
                    StartupPrompt welcomePage = new StartupPrompt("WelcomeView", 2);
                    DialogScreen.show(activity, welcomePage);
                }

                int infoDialogID = InfoDialog.DEFAULT_KIND;

                // The what's-new dialog is skipped while the activity is finishing.
                boolean middleflag = !activity.isFinishing();
                if(middleflag)
                {
                    int lastRunAPK = SettingsStore.prefs.getInt("lastRunAPK", 126);

                    StringBuilder localStringBuilder = new StringBuilder(3);
                    // Pairs of version code and text, newest first
                    String[] whatsNew = activity.getResources().getStringArray(2130903050);

                    // Collect at most three entries newer than the last run version
                    for(int i = 0, count = 0, itemsCount = whatsNew.length; i < itemsCount; i = i + 2)
                    {
                        count++;
                        if (count > 3)
                            break;

                        // With entries 130, A, 128, B, 125, C and lastRunAPK 126, the loop
                        // collects A then B and stops at 125, giving "A\n\nB".
                        int versionCode = Integer.parseInt(whatsNew[i]);

                        if (versionCode <= lastRunAPK)
                            break;

                        str = localStringBuilder.length() > 0 ? "\n\n" : "";
                        localStringBuilder.append(str + whatsNew[i + 1]);
                    }

                    // The InfoDialog is shown even when no entry is newer, with an empty builder.
                    InfoDialog infoDialog = new InfoDialog(localStringBuilder);
                    DialogScreen.show(activity, infoDialog);
                }

                int popupExt = StartupPrompt.KIND_NOTIFICATIONS;
                // With a default of 5, runs store 4, 3, 2, 1 and 0, and the run that reaches 0
                // shows the request. Since 0 is never lowered again, every later run shows it as
                // well.
                int count = SettingsStore.preferenceStore.getInt("ratingCount", MathUtils.getConfigInt("default_rating_count", 5));

                if(count > 0)
                {
                    count--;
                    SettingsStore.saveRatingCount(count);
                }

                if (count == 0)
                {
                    StartupPrompt startPage = new StartupPrompt("RequestRating", 1);
                    DialogScreen.show(activity, startPage);
                }

                // The notifications prompt is passed to DialogScreen.show on every run.
                StartupPrompt notificationPage = new StartupPrompt("Notifications", 0);
                DialogScreen.show(activity, notificationPage);

                Ringtone sound = AppActions.ringtone;
                // The null check avoids calling getTitle on a missing ringtone, and either a
                // missing ringtone or a null title leads to the snackbar.
                if((sound == null ? null : sound.getTitle(activity)) == null)
                {
                    FragmentContainerView root = (FragmentContainerView)(activity.binding.content);
                    SnackbarHelper.make(root, 2131886198, 0).show();
                }

                break;
            }

            default:
            {
                NotificationManagerCompat notificationManager = new NotificationManagerCompat(activity);
                NotificationManager nm1 = notificationManager.notificationManager;
                // Clears every notification this app has posted.
                nm1.cancelAll();

                AlarmManager alarmManager = (AlarmManager)activity.getSystemService("alarm");

                Intent intent = new Intent(activity, Notifications$DeferredNotification.class);

                // The flags are FLAG_CANCEL_CURRENT and, from API 23, FLAG_IMMUTABLE.
                int something = 0;
                something = something | 0x10000000;
                int something2 = Build.VERSION.SDK_INT >= 23 ? 67108864 : 0;
                something = something | something2;

                PendingIntent pending = PendingIntent.getBroadcast(activity, 0, intent, something);

                // The alarm is cancelled because this intent matches the one used when the alarm
                // was set: same target class and request code 0.
                alarmManager.cancel(pending);

                // Mode 0 is MODE_PRIVATE, and the whole "Notifications" preferences file is
                // cleared.
                SharedPreferences pref = activity.getSharedPreferences("Notifications", 0);
                pref.edit().clear().apply();

                break;
            }
        }
    }
}
