/*
 * Static helpers for the main screen: ringtone playback guarded by the shared finished latch, and
 * intents that open the app's store page or send feedback mail. Calling playRingtone with stop set
 * latches finished and runs stopRunnable. After that, playback calls do nothing until stopRingtone
 * stops the sound, removes stopRunnable from the main handler and clears the latch.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.Ringtone;
import android.net.Uri;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;
import app.handlers.AppHandlers;

public abstract class AppActions {

    public static String databaseTag = "DatabaseBase";
    /**
     * Latch set only by playRingtone(true) and cleared only by stopRingtone.
     */
    public static boolean finished;
    /**
     * When true, playRingtone skips playing but still honours stop.
     */
    public static boolean enabled = false;
    public static Ringtone ringtone = null;
    public static long timestamp;
    public static final RingtoneLoopRunnable stopRunnable = new RingtoneLoopRunnable(1);

    public static void playRingtone(boolean stop) {
        if (!finished) {
            // A null ringtone is allowed; the call then only handles the stop latch.
            if (ringtone != null && !enabled) {
                try {
                    ringtone.play();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (stop) {
                finished = true;
                stopRunnable.run();
            }
        }
    }

    public static void stopRingtone() {
        if (finished) {
            if (ringtone != null && ringtone.isPlaying()) {
                try {
                    ringtone.stop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Drops any stopRunnable still queued on the main handler before the latch is reset.
            AppHandlers.main().removeCallbacks(stopRunnable);
            finished = false;
        }
    }

    public static void openPlayStore(MainActivity activity) {
        String appId = "com.fentaria.cookingtimer";
        String googlePlayStore = "market://details?id=" + appId;
        String facebookPlayStore = "https://play.google.com/store/apps/details?id=" + appId;

        // Tries the market URI restricted to the com.android.vending package first; if no activity
        // handles it, falls back to the web URL with no package set.
        try {
            Intent openPlayStore = new Intent("android.intent.action.VIEW", Uri.parse(googlePlayStore));
            openPlayStore.setPackage("com.android.vending");
            openPlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(openPlayStore);
        } catch (ActivityNotFoundException anfe1) {
            Intent openPlayStore = new Intent("android.intent.action.VIEW", Uri.parse(facebookPlayStore));
            openPlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(openPlayStore);
        }
    }

    public static void sendFeedbackEmail(MainActivity activity, String comment) {
        String defaultSubject = activity.getString(R.string.default_feedback_subject, comment);
        String supportEmail = activity.getString(R.string.support_email);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + supportEmail ));
        intent.putExtra(Intent.EXTRA_SUBJECT, defaultSubject);

        // Opens the mailto intent through a chooser only when some activity resolves it; otherwise
        // the contact URL with the formatted subject is opened as a view intent.
        if ( intent.resolveActivity(activity.getPackageManager()) != null ) {
            activity.startActivity(Intent.createChooser(intent, null));
        } else {
            // Email app isn't found, use a web url
            String uriText = "https://appmaker.example/contact?subject=" + defaultSubject;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( uriText )));
        }
    }
}
