/*
 * Hosts the main screen: it shows a splash on newer platforms, builds the view binding by hand,
 * starts a one-time background loader, and runs or queues a startup task. The static loaderPending
 * flag ties the process's first creation to loader start-up. It also drops saved state on that
 * first creation. ActionRegistry.registry decides whether startup work runs at once or waits in a
 * map. It also offers helpers for fragments: swapping the content fragment, installing a toolbar,
 * and leaving for notification settings or the Play Store behind a progress indicator. onPause
 * hides that indicator.
 */
package com.fentaria.cookingtimer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentaria.cookingtimer.adverts.BannerAds;
import app.compat.Api23Calls;
import app.handlers.AppHandlers;
import app.util.AppLog;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import base.ActivityContext;
import app.base.ContextListener;
import app.base.TimerItem;

import app.binding.ActivityMainBinding;

import app.callbacks.StartupCallback;

import app.compat.ViewCompatHelper;

import app.events.Dispatcher;

import app.launch.MealsViewHolder;

import ui.SnackbarHelper;

import app.splash.AttributeInflater;

import app.state.AppCompatStateProvider;
import app.state.StateRegistry;

import app.page.BottomSheetDialog;

import app.ui.AppActions;

import app.ui2.ActionRegistry;
import app.ui2.SettingsStore;
import app.ui2.StartupTask;
import app.ui2.TimerBaseFragment;

import app.util.Preconditions;

import java.util.HashMap;

public class MainActivity extends ActivityContext {

    /**
     * Static, so one dispatcher is shared by every instance in the process.
     */
    public static final Dispatcher sDispatcher = new Dispatcher(21);
    /**
     * Static and true until the first onCreate starts the loader, so activity re-creations in the
     * same process skip both the loader and the state reset.
     */
    public static boolean loaderPending = true;
    public ActivityMainBinding binding;
    public BottomSheetDialog toolbarHolder;
    /**
     * Set false in onStart and true in onStop, so it reflects whether the activity is currently
     * past onStop.
     */
    public boolean stopped;

    public MainActivity() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addOnContextAvailableListener(new ContextListener(this));
        stopped = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppLog.d("MainActivity", "OnCreate");

        // On the first creation in a process, super.onCreate receives null, so nothing is restored
        // from an earlier saved state.
        if (loaderPending) savedInstanceState = null;

        // splash screen set-up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MealsViewHolder viewHolder;
            // API 31 and up get a different splash helper; below API 23 no splash helper is
            // installed at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                viewHolder = new AttributeInflater(this);
            } else {
                viewHolder = new MealsViewHolder(this);
            }
            viewHolder.install();
            viewHolder.setKeepCondition(new StartupCallback(26));
        }

        super.onCreate(savedInstanceState);

        // Each lookup below first records its ID in missingId; if it returns null, control falls
        // through to the throw with that ID. If the third lookup fails, for example, the message
        // names the third ID.
        View view = getLayoutInflater().inflate(2131492892, null, false);
        int missingId = 2131296327;
        if ((BannerAds) Preconditions.findChildViewById(view, 2131296327) != null) {
            missingId = 2131296407;
            FragmentContainerView container = (FragmentContainerView) Preconditions.findChildViewById(view, 2131296407);
            if (container != null) {
                missingId = 2131296415;
                if ((CoordinatorLayout) Preconditions.findChildViewById(view, 2131296415) != null) {
                    missingId = 2131296513;
                    FrameLayout toolbarFrame = (FrameLayout) Preconditions.findChildViewById(view, 2131296513);
                    if (toolbarFrame != null) {
                        missingId = 2131296629;
                        NavDrawer drawer = (NavDrawer) Preconditions.findChildViewById(view, 2131296629);
                        if (drawer != null) {
                            missingId = 2131296630;
                            if ((NavigationView) Preconditions.findChildViewById(view, 2131296630) != null) {
                                missingId = 2131296698;
                                CircularProgressIndicator indicator = (CircularProgressIndicator) Preconditions.findChildViewById(view,
                                        2131296698);
                                if (indicator != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    // Built only after every required child has been found
                                    // non-null, so binding fields never hold null views.
                                    binding = new ActivityMainBinding(root, container, toolbarFrame, drawer, indicator, 21);
                                    setContentView(root);

                                    ViewCompatHelper.setOnApplyWindowInsetsListener((ConstraintLayout) binding.root,
                                            new StartupCallback(27));

                                    // Only on API 23 to 34. setStatusBarColor needs system-bar
                                    // drawing enabled and translucent status cleared to take
                                    // effect.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 35) {
                                        Window window = getWindow();
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                        window.setStatusBarColor(Api23Calls.statusBarColor(getResources(), getTheme()));
                                    }

                                    // start the loader only once
                                    if (loaderPending) {
                                        Context application = getApplication();
                                        AppLog.d("Loader", "start");
                                        Context context = application.getApplicationContext();
                                        // Posted with the application context, not the activity,
                                        // so the background work does not hold onto this activity.
                                        AppHandlers.background().post(new TimerItem(context, 1));
                                        // Cleared right after posting, so the loader is started at
                                        // most once per process.
                                        loaderPending = false;
                                    }

                                    // run the startup task now, or queue it while the loader is
                                    // still running
                                    HashMap pending = ActionRegistry.registry;
                                    StartupTask startupTask = new StartupTask(this, 0);
                                    if (pending == null) {
                                        startupTask.run();
                                        return;
                                    }
                                    // Stored under a fixed key, so a re-created activity replaces
                                    // its earlier queued task instead of adding a second.
                                    pending.put("MainActivity", startupTask);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        AppLog.d("MainActivity", "onPause");
        super.onPause();

        ((CircularProgressIndicator) binding.progress).setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        AppLog.d("MainActivity", "onStart");
        super.onStart();
        // Reset on every start, paired with onStop, before the background task is posted.
        stopped = false;
        // clear any notifications
        AppLog.d("Notifications", "cancelNotifications");
        AppHandlers.background().post(new StartupTask(this, 1));
    }

    @Override
    public final void onStop() {
        AppLog.d("MainActivity", "onStop");
        super.onStop();
        stopped = true;
    }

    public final void showLoading() {
        ((CircularProgressIndicator) binding.progress).bringToFront();
        ((CircularProgressIndicator) binding.progress).setVisibility(View.VISIBLE);
    }

    // convenient method for fragments
    public final void showFragment(TimerBaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(((FragmentContainerView) binding.content).getId(), fragment, null);
        // On the back stack, so back returns to the screen underneath (the meals list).
        transaction.addToBackStack(null);
        // Allows the commit even after state has been saved; the cost is that the change can be
        // lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    public final void setToolbar(BottomSheetDialog toolbarHolder) {
        this.toolbarHolder = toolbarHolder;
        ((FrameLayout) binding.toolbarFrame).removeAllViews();
        if (toolbarHolder != null)
            ((FrameLayout) binding.toolbarFrame).addView(((MaterialToolbar) toolbarHolder.toolbar).getRootView());
    }

    public final void showNotificationsPage(Context ctx) {
        this.showLoading(); // show the progress indicator before opening Settings.

        try {
            Intent intent = new Intent();
            // API 26 and up use the platform constants. Older versions use the string action with
            // package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ctx.getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", ctx.getPackageName());
                intent.putExtra("app_uid", ctx.getApplicationInfo().uid);
            }
            // Throws if no activity handles the intent; the catch below then hides the indicator
            // and shows an error snackbar.
            startActivity(intent);

        } catch (Exception exception) {
            AppLog.e("MainActivity", "showNotificationsPage exception", exception);
            ((CircularProgressIndicator) binding.progress).setVisibility(View.GONE);
            SnackbarHelper.make((ConstraintLayout) binding.root, R.string.app_notification_error, -1).show();
        }
    }

    public final void showPlayStore() {
        this.showLoading(); // show the progress indicator before opening Play Store.

        try {
            AppActions.openPlayStore(this);
            // Reached only if openPlayStore returned without throwing, so the rating count is
            // saved as -1 only after the store was opened.
            SettingsStore.saveRatingCount(-1L);

        } catch (Exception exception) {
            AppLog.e("MainActivity", "showPlayStore exception", exception);
            ((CircularProgressIndicator) binding.progress).setVisibility(View.GONE);
            SnackbarHelper.make((FragmentContainerView) binding.content, R.string.app_play_store_error, -1).show();
        }
    }
}
