package com.fentaria.cookingtimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import app.prefs.GradientColors;
import app.ui.AppActions;
import app.ui.DatabaseHelper;
import app.ui.DialogScreen;
import app.ui.PreferenceStore;
import app.ui2.ActionRegistry;
import core.FeatureFlags;
import navigation.TimerNavigator;

/** Test helper: starts the launcher activity as Android would and waits for the loader to end. */
public final class AppRun {
    private AppRun() {
    }

    /** Builds and resumes the manifest's launcher activity, then waits until the loader has ended. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        waitForLoader();
        return controller;
    }

    /**
     * Statics outlive a test in Robolectric's sandbox, while each test has a new data folder: a new
     * process starts with them as declared.
     */
    public static void newProcess() {
        MainActivity.loaderPending = true;
        ActionRegistry.registry = new HashMap();
        DatabaseHelper.openHelper = null;
        DatabaseHelper.openCount = 0;
        PreferenceStore.instance = null;
        GradientColors.release();
        DialogScreen.queue.clear();
        AppActions.ringtone = null;
        AppActions.enabled = false;
        AppActions.finished = false;
        TimerNavigator.popupAd = null;
        TimerNavigator.popupAdShown = false;
        TimerNavigator.adShowing = false;
        FeatureFlags.initialising = false;
        FeatureFlags.initialized = false;
        FeatureFlags.ready = false;
    }

    /** Runs the main looper until the loader's last step has released the queued start-up actions. */
    public static void waitForLoader() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (ActionRegistry.registry != null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /** Lets the background thread finish its queue, then runs what it posted to the main thread. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            app.handlers.AppHandlers.background().runWithScissors(() -> { }, 10000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Moves the clock on and runs what falls due. */
    public static void advance(Duration duration) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        idle();
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
