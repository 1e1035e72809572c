/*
 * Adapts one object to many callback interfaces: the int tag fixed at construction picks what each
 * shared method does, and target holds the object it acts on, cast to the type that branch
 * expects. Callers must pair each tag with a target of the matching type, or the first cast throws
 * ClassCastException. The work spans factory creation, registering a measurement event listener,
 * releasing a one-shot latch, routing log and error events, storing session parameters and judging
 * when a session is due for upload, menu and navigation callbacks, and sending cached crash
 * reports once app settings arrive.
 */
package app.dispatch2;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.z_2;

import analytics.AnalyticsCore;
import analytics.AppPrefs;
import analytics.DialogButtonListener;
import analytics.EventLogger;
import analytics.EventService;
import analytics.Flags;
import analytics.LogDispatcher;
import analytics.SourceStates;
import analytics.SourceState;
import analytics.WorkerThread;

import callback.Callback;

import com.google.android.gms.internal.ads.ab;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l0_2;

import connector.EventConnector;
import connector.EventConnectorImpl;

import crash.CrashCore;

import events.AppEventListener;

import factory.ApplicationFactory;
import factory.CallbackFactory;
import factory.Factory;
import factory.FactoryChecks;
import factory.FactoryConfig;
import factory.FactoryConfigs;

import holder.CallbackHolder;

import inject.ValueSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import listener.EventRelay;

import pool.ItemPool;

import reports.ReportController;

import runnable.DispatchRunnable;

import settings.AppSettings;

import tasks.PendingTask;
import tasks.TaskCallback;
import tasks.TaskContinuation;
import tasks.TaskListener;
import tasks.TaskObserver;

import util.Preconditions;

import widget.ItemHoverListener;
import widget.MenuItemClickHandler;
import widget.MenuViewListener;
import widget.OverflowPresenter;

/**
 * Callback adapter shared by several interfaces; {@link #tag} selects what each callback does
 * with {@link #target}.
 */
public final class TaskDispatcher implements ItemHoverListener, TimerItem, Factory, Callback, AppEventListener, TaskListener, TaskCallback, TaskObserver, TaskContinuation {

    /**
     * Selects which behaviour the shared callback methods use.
     */
    public final int tag;

    /**
     * Only these seven tags are named; any other value falls to the default branch of each switch
     * that tests the tag. The int constructor checks COUNT_DOWN, create checks FACTORY_PROVIDER
     * and DI_PROINTO_SET_OF, logErrorEvent checks ENVELOPE_ERROR, and the menu methods check
     * ON_MENU_ITEM_CLICK_LISTENER.
     */
    private static final int
            ON_MENU_ITEM_CLICK_LISTENER = 1,
            FACTORY_PROVIDER = 3,
            DI_PROINTO_SET_OF = 4,
            UTIL_CALLBACK = 6,
            LOG_SOURCE_NAME_VALUE = 8,
            ENVELOPE_ERROR = 10,
            COUNT_DOWN = 16;

    /**
     * The object the callbacks act on; its type depends on the tag.
     */
    public final Object target;

    /**
     * Only a string of exactly one character is mapped through SourceStates.fromChar; null, empty
     * or longer input becomes UNINITIALIZED. For example "ab" gives UNINITIALIZED.
     */
    public static TaskDispatcher ofSource(String source) {
        return new TaskDispatcher(
                !TextUtils.isEmpty(source) && source.length() <= 1
                        ? SourceStates.fromChar(source.charAt(0))
                        : SourceState.UNINITIALIZED, LOG_SOURCE_NAME_VALUE);
    }

    /**
     * Stores the pair without checking that target suits tag.
     */
    public TaskDispatcher(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * The delegator's own target must be the client type that registerListener casts. Both final
     * fields are set before this is handed to the relay, so the relay never sees an unset
     * dispatcher.
     */
    public TaskDispatcher(TaskDispatcher delegator, ReportController controller) {
        this.tag = UTIL_CALLBACK;
        this.target = controller;
        // registers on the delegator's measurement client
        delegator.registerListener(new EventRelay(this, 1));
    }

    /**
     * With COUNT_DOWN the latch starts at one, so the first of signal, onResult or onFailure
     * releases every waiter and later calls change nothing. Any other tag gets an ItemPool built
     * with 20.
     */
    public TaskDispatcher(int tag) {
        this.tag = tag;
        switch (tag) {
            case COUNT_DOWN:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new ItemPool(20);
                return;
        }
    }

    /**
     * For FACTORY_PROVIDER the target must itself be a TaskDispatcher whose target is the
     * Application. The other named tag runs the default config through FactoryChecks before
     * building the factory, and every other tag returns target unchanged.
     */
    @Override
    public Object create() {
        switch (this.tag) {
            case FACTORY_PROVIDER: {
                Application app = (Application) ((TaskDispatcher) target).target;
                return new ApplicationFactory(app);
            }
            case DI_PROINTO_SET_OF: {
                FactoryConfig s = FactoryConfigs.DEFAULT;
                FactoryChecks.check(s);
                return new CallbackFactory((CallbackHolder) target, s);
            }
            default:
                return this.target;
        }
    }

    /**
     * The duplicate check and the add share one lock on the listener list, so two threads cannot
     * both add the same listener. Matching uses equals against Pair.first, and a duplicate only
     * logs a warning and returns. The pair is listed before any remote registration is attempted.
     */
    public void registerListener(EventRelay listener) {
        l0_2 client = (l0_2) target;
        ArrayList listeners = client.c;
        i0_2 wrapper;
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                if (listener.equals(((Pair) listeners.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new i0_2(listener);
            listeners.add(new Pair(listener, wrapper));
        }
        // When the remote interface is present, registration is tried directly on the calling
        // thread; any of the caught exceptions only logs a warning and falls through.
        if (client.g != null) {
            try {
                client.g.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when the remote interface is null or the direct call threw; the wrapper is then
        // passed to the client's c method inside a Y_2 built with 4.
        client.c(new Y_2(client, wrapper, 4));
    }

    @Override
    public void signal() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void logAppEvent(Bundle bundle) {
        ((EventConnectorImpl) (EventConnector) target).logEvent("clx", "_ae", bundle);
    }

    /**
     * Default tags need an EventService. A null or empty name only logs a warning with the
     * session, and only when the core exists; otherwise the call is dropped. A named event is
     * queued on the service's scheduler. With ENVELOPE_ERROR the name must be empty, and the
     * bundle is logged as "_err" from "auto" with the current time.
     */
    public void logErrorEvent(String name, String session, Bundle bundle) {
        switch (tag) {
            default:
                EventService service = (EventService) target;
                if (TextUtils.isEmpty(name)) {
                    final AnalyticsCore gmsClient = service.core;
                    if (gmsClient != null) {
                        DialogButtonListener log = gmsClient.log;
                        AnalyticsCore.requireInitialized(log);
                        log.levelTwoLog.f(session, "AppId not known when logging event");
                    }
                } else {
                    service.scheduler().execute(new DispatchRunnable(this, name, session, bundle));
                }
                return;
            case ENVELOPE_ERROR:
                EventLogger client = (EventLogger) target;
                if (!TextUtils.isEmpty(name)) {
                    throw new IllegalStateException("Unexpected call on client side");
                }
                client.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
                return;
        }
    }

    /**
     * The level t counts from 1, so the switch tests t - 1. For example t = 2 with b false and b1
     * false picks levelTwoPlainLog, while b true picks the flagged logger whatever b1 is.
     */
    public void logEventByType(int t, String type, List list, boolean b, boolean b1) {
        LogDispatcher dispatcher = (LogDispatcher) target;
        DialogButtonListener log = ((AnalyticsCore) dispatcher.owner).log;
        AnalyticsCore.requireInitialized(log);
        ab logger;
        switch (t - 1) {
            case 0:
                logger = log.levelOneLog;
                break;
            case 1:
                logger = b
                        ? log.levelTwoFlaggedLog
                        : !b1
                        ? log.levelTwoPlainLog
                        : log.levelTwoLog;
                break;
            // A level of 3 has no case of its own and, like any unlisted level, uses
            // defaultLevelLog.
            case 3:
                logger = log.levelFourLog;
                break;
            case 4:
                logger = b
                        ? log.levelFiveFlaggedLog
                        : !b1
                        ? log.levelFivePlainLog
                        : log.levelFiveLog;
                break;
            default:
                logger = log.defaultLevelLog;
                break;
        }
        // Lists of one to three items choose the matching overload; for three items type comes
        // first. An empty list or one with more than three items logs only type and drops the
        // items.
        switch (list.size()) {
            case 1:
                logger.f(list.get(0), type);
                break;
            case 2:
                logger.g(list.get(0), list.get(1), type);
                break;
            case 3:
                logger.h(type, list.get(0), list.get(1), list.get(2));
                break;
            default:
                logger.e(type);
                break;
        }
    }

    /**
     * Must run on the worker thread, which checkOnThread enforces, and does nothing while the core
     * is suppressed. An empty bundle builds no query, so the stored parameters and time stay as
     * they were.
     */
    public void logSessionEvent(String name, Bundle params) {
        AnalyticsCore params2 = (AnalyticsCore) target;
        WorkerThread worker = params2.worker;
        AppPrefs id = params2.prefs;
        AnalyticsCore.requireInitialized(worker);
        worker.checkOnThread();
        if (!params2.isSuppressed()) {
            String query = null;
            if (!params.isEmpty()) {
                if (name.isEmpty()) {
                    name = "auto";
                }
                // the parameters are stored as the query of a URI whose path is the event name
                Uri.Builder builder = new Uri.Builder();
                builder.path(name);
                for (String key : params.keySet()) {
                    builder.appendQueryParameter(key, params.getString(key));
                }
                // For example an empty name with a bundle {a: "1"} gives the path "auto" and the
                // string "auto?a=1".
                query = builder.build().toString();
            }
            // Parameters and time are written together, so hasSessionStarted turns true once the
            // first query is saved.
            if (!TextUtils.isEmpty(query)) {
                AnalyticsCore.requireStarted(id);
                id.sessionParams.set(query);
                id.sessionTime.set(System.currentTimeMillis());
            }
        }

    }

    /**
     * Success and failure both count down, so a waiter is released on either outcome; the result
     * and exception are not kept.
     */
    @Override
    public void onResult(Object args) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Pulls a Context from the value source and returns its package name; a null name throws
     * rather than returning null.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ValueSource) target).get();
        String packageName = context.getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    /**
     * The menu tag forwards to the ActionMenuView's dispatcher when one is set. Otherwise the
     * Toolbar's entries are visited only while no overflow presenter exists or its overflow is not
     * showing; iterating a CopyOnWriteArrayList walks a snapshot, so entries added or removed
     * meanwhile do not disturb the loop.
     */
    @Override
    public void onPrepareMenu(MenuModel menu) {
        switch (tag) {
            case ON_MENU_ITEM_CLICK_LISTENER:
                TaskDispatcher presenterCallback = ((ActionMenuView) target).Q;
                if (presenterCallback != null) {
                    presenterCallback.onPrepareMenu(menu);
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) target;
                OverflowPresenter presenter = toolbar.w.P;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    for (z_2 item : (CopyOnWriteArrayList<z_2>) toolbar.f0.y) {
                        item.a.s();
                    }
                }
                return;
        }
    }

    /**
     * Only the menu tag can return true. If any entry's o() returns true the click counts as
     * handled without reaching the Toolbar's click handler; otherwise the handler decides, and a
     * missing handler gives false.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        switch (tag) {
            case ON_MENU_ITEM_CLICK_LISTENER:
                MenuViewListener listener = ((ActionMenuView) this.target).V;
                boolean handled = false;
                if (listener != null) {
                    Toolbar toolbar = (Toolbar) ((CallbackHolder) listener).target;
                    boolean preClosed = false;
                    for (z_2 item : (CopyOnWriteArrayList<z_2>) toolbar.f0.y) {
                        if (item.a.o()) {
                            preClosed = true;
                            break;
                        }
                    }
                    if (!preClosed) {
                        MenuItemClickHandler proxy = toolbar.h0;
                        handled = proxy != null ? proxy.onMenuItemClick(menuItem) : false;
                    } else handled = true;
                }
                return handled;
            default:
                return false;
        }
    }

    /**
     * Every pending callback is cleared first, then the entry whose menu is this same object is
     * found. If none matches nothing is posted; a match at the last index posts with next as null.
     * The runnable is posted 200 ms ahead with menu as its token, so cancelPending for that menu
     * can remove it.
     */
    @Override
    public void scheduleAction(MenuModel menu, MenuEntry menuItem) {
        NavigationAction navigationAction = (NavigationAction) target;
        navigationAction.handler.removeCallbacksAndMessages(null);
        int index = -1;
        for (int i = 0; i < navigationAction.entries.size(); i++) {
            if (menu == ((CookMealViewModel) navigationAction.entries.get(i)).menu) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        CookMealViewModel next = null;
        if (index + 1 < navigationAction.entries.size()) {
            next = (CookMealViewModel) navigationAction.entries.get(index + 1);
        }

        navigationAction.handler.postAtTime(new DispatchRunnable(this, next, menuItem, menu, 11, false),
                menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only callbacks posted with this menu as their token, leaving those of other menus
     * queued.
     */
    @Override
    public void cancelPending(MenuModel menu, MenuItem menuItem) {
        NavigationAction navigationAction = (NavigationAction) target;
        navigationAction.handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Null settings only log and send nothing. Otherwise cached reports are sent before the
     * completion is set. Both paths return an already-completed task holding null.
     */
    @Override
    public PendingTask handleAppSettings(Object parameters) {
        final AppSettings appSettings = (AppSettings) parameters;
        ReportController controller = (ReportController) target;
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Preconditions.completedTask(null);
        }

        CrashCore core = (CrashCore) controller.target;
        CrashCore.ensureReady(core);
        core.reportSender.send(core.config.value, null);
        core.completion.setResult(null);
        return Preconditions.completedTask(null);
    }

    /**
     * Returns true only if the elapsed milliseconds strictly exceed the SESSION_INTERVAL flag. For
     * example a stored time of 1000, a current time of 5000 and an interval of 3000 give 4000 >
     * 3000, so true; with an interval of 4000 the result is false.
     */
    public boolean shouldUploadSession() {
        if (hasSessionStarted()) {
            AnalyticsCore params2 = (AnalyticsCore) target;
            long currentTimeMillis = System.currentTimeMillis();
            AppPrefs id = params2.prefs;
            AnalyticsCore.requireStarted(id);
            long dx = currentTimeMillis - id.sessionTime.get();
            long interval = params2.config.getLong(null, Flags.SESSION_INTERVAL);
            return dx > interval;
        }
        return false;
    }

    /**
     * The session time is written by logSessionEvent; a stored time of zero or below counts as no
     * session.
     */
    public boolean hasSessionStarted() {
        AppPrefs id = ((AnalyticsCore) target).prefs;
        AnalyticsCore.requireStarted(id);
        return id.sessionTime.get() > 0L;
    }

}
