package app.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.res.Resources;
import android.view.View;

import com.fentaria.cookingtimer.R;

/** Calls of API 23 and later, kept apart so that older versions never load them. */
public final class Api23Calls {
    /** The status bar colour of the theme. */
    public static int statusBarColor(Resources resources, Resources.Theme theme) {
        return resources.getColor(R.color.primary_dark, theme);
    }

    /** Arms an exact alarm that also fires while the device idles. */
    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, long triggerAt, PendingIntent operation) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAt, operation);
    }

    /** Shows the scroll indicators at the top and bottom edges of a dialog's scrolling body. */
    public static void setScrollIndicators(View scrollView) {
        scrollView.setScrollIndicators(View.SCROLL_INDICATOR_TOP | View.SCROLL_INDICATOR_BOTTOM);
    }
}
