/*
 * Bundles one stored target with a kind number and implements many unrelated callback interfaces
 * on top of them. Each method casts target to the type it needs and forwards to it, so an instance
 * works only through the methods that match what was passed in. The kind number picks the branch
 * in get() and in the int-only constructor, and the other methods ignore it. The roles include a
 * view-model factory over initializer entries, horizontal bounds for a RecyclerView layout
 * manager, and package-manager lookups on a Context. Others are profile-install result logging and
 * uncaught-exception handling that waits for a crash task.
 */
package app.ui2;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import checks.NullChecks;
import crash.CrashHandler;
import crash.CrashTask;
import crash.TaskWaiter;
import crashsettings.SettingsProvider;
import env.ContextHolder;
import hooks.StateListener;
import inject.InstanceSource;
import layout.BoundsCallback;
import layout.ItemLayoutParams;
import measurement.ApplicationFactory;
import measurement.ApplicationRecord;
import measurement.BusyTracker;
import measurement.InstanceFactory;
import menu.MenuCallback;
import platform.InstantApps;
import profile.InstallCallback;
import runtime.TimedContext;
import services.ResponseHandler;
import services.SuccessListener;
import services.TickSource;
import services.TimeSource;
import storage.EventDatabase;
import tasks.TaskHolder;
import tasks.TaskListener;
import tasks.TaskResult;
import transport.ResponseListener;
import versions.SdkChecks;
import viewmodels.CreationArgs;
import viewmodels.InitializerEntry;
import viewmodels.ModelFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/** Shared implementation of several callbacks; {@code kind} selects the behaviour where they differ. */
public class DelegatingHolder implements MenuCallback, ModelFactory, ResponseListener, InstanceFactory, StateListener, SuccessListener, InstallCallback, BoundsCallback, TaskListener {
    /**
     * Fixed at construction. get() tests it for 6, the int-only constructor tests it for 20, and
     * the initializer-array constructor sets it to 5.
     */
    public final int kind;
    /**
     * The delegate that every method casts to its own expected type. A holder built for one role
     * throws ClassCastException if it is called through another role's method.
     */
    public final Object target;

    /**
     * Kind 6 wraps the context kept by a ContextHolder target together with new time and tick
     * sources. Every other kind asks an InstanceSource target for a Context and builds an event
     * database on it with the version read from EventDatabase.version. Each call returns a new
     * object.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 6:
                return new TimedContext((Context) ((ContextHolder) this.target).context, new TimeSource(6), new TickSource(5));
            default: {
                Context context = (Context) ((InstanceSource) this.target).get();
                int version = Integer.valueOf(EventDatabase.version);
                return new EventDatabase(version, context, "com.google.android.datatransport.events");
            }
        }
    }

    /**
     * Pass-through to the target Context's PackageManager, as is getPackageInfo2 below.
     * NameNotFoundException reaches the caller unchanged.
     */
    public ApplicationInfo getApplicationInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return ((Context) this.target).getPackageManager().getApplicationInfo(str, i);
    }

    public PackageInfo getPackageInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        return ((Context) this.target).getPackageManager().getPackageInfo(str, i);
    }

    /**
     * A call from this process's own uid is answered by InstantApps for the local context. For
     * another caller, the calling uid is mapped to a package name and checked with
     * PackageManager.isInstantApp, but only when SdkChecks reports support. A uid with no name, or
     * no support, yields false.
     */
    public boolean isInstantApp2() {
        Context context = (Context) this.target;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (SdkChecks.supportsInstantApps()) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @Override
    public void logRecord(String name, int status, Throwable error, byte[] payload, Map headers) {
        ((ResponseHandler) this.target).handleResponse(name, status, error, payload, headers);
    }

    /**
     * Scans every entry, so a later match for the same class overrides an earlier one. If that
     * last match returns a non-ViewModel, the result is null and the call throws.
     */
    @Override
    public androidx.lifecycle.ViewModel create(Class cls, CreationArgs extras) {
        InitializerEntry[] initializers = (InitializerEntry[]) this.target;
        androidx.lifecycle.ViewModel viewModel = null;
        for (InitializerEntry entry : initializers) {
            if (entry.modelClass.equals(cls)) {
                // The initializer runs for every matching entry, even one whose result a later
                // match overwrites.
                Object created = entry.initializer.invoke(extras);
                if (created instanceof androidx.lifecycle.ViewModel) {
                    viewModel = (androidx.lifecycle.ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return viewModel;
    }

    /**
     * Always throws; creation needs CreationArgs and goes through create(cls, extras).
     */
    @Override
    public androidx.lifecycle.ViewModel create(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /**
     * With only a default branch, every kind wraps the Application made by the ApplicationFactory
     * target in an ApplicationRecord.
     */
    @Override
    public Object createInstance() {
        switch (this.kind) {
            default:
                return new ApplicationRecord((Application) ((ApplicationFactory) this.target).createInstance());
        }
    }

    /**
     * Clears the busy flag while holding tracker.lock, so the write is ordered with any other
     * block synchronized on that same lock.
     */
    @Override
    public void markNotBusy() {
        BusyTracker tracker = (BusyTracker) this.target;
        synchronized (tracker.lock) {
            tracker.busy = false;
        }
    }

    /**
     * Reaches through the ItemCallback target to its TaskHolder and finishes that holder's task.
     */
    @Override
    public void onSuccess(Object obj) {
        ((TaskHolder) ((ItemCallback) this.target).target).task.finish();
    }

    /**
     * Maps the result code to its constant name for the log, then stores the code on the receiver.
     * Codes 6, 7 and 8 log at error level with obj cast to Throwable as the stack trace, so for
     * them obj must be a Throwable or null. Every other code logs at debug level and ignores obj.
     * For example, 7 logs RESULT_IO_EXCEPTION with its exception, while 1 logs
     * RESULT_INSTALL_SUCCESS alone.
     */
    @Override
    public void reportInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * These listener events need no action here, and onIndexChanged and onOffsetChanged below are
     * likewise empty.
     */
    @Override
    public void onStateChanged(int i) {}


    @Override
    public void onIndexChanged(int i) {}

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }


    /**
     * The end edge takes in the item decoration and the right margin: a decorated right of 500
     * with a right margin of 8 gives 508.
     */
    @Override
    public int getDecoratedEnd(View view) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.target).getDecoratedRight(view) + layoutParams.rightMargin;
    }

    @Override
    public View getChildAt(int childIndex) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(childIndex);
    }

    /**
     * The start bound is just the left padding, matching the end bound of width minus right
     * padding.
     */
    @Override
    public int getStartAfterPadding() {
        return ((RecyclerView.LayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public int getEndAfterPadding() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        // For example, width of 1080 with right padding 16 gives 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedStart(View view) {
        ViewGroup.MarginLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        // For example, getDecoratedLeft of 100 with left margin 8 gives 92.
        return ((RecyclerView.LayoutManager) this.target).getDecoratedLeft(view) - lp.leftMargin;
    }

    /**
     * Runs under the CrashHandler's monitor, so uncaught exceptions from several threads are
     * handled one after another. The time is taken before the crash task is submitted to the
     * common worker. This thread then blocks in TaskWaiter.await until that task ends. A timeout
     * or any other exception is only logged, never rethrown.
     */
    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable th) {
        CrashHandler crashHandler = (CrashHandler) this.target;
        synchronized (crashHandler) {
            // Level 3 is Log.DEBUG, so the message is built only when debug logging is on for this
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Handling uncaught exception \"" + th + "\" from thread " + thread.getName(), null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            TaskResult submit = crashHandler.workers.common.submit(new CrashTask(crashHandler, currentTimeMillis, th, thread, settingsProvider));
            try {
                TaskWaiter.await(submit);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    /**
     * Kind 20 starts with a fresh TaskResult target. Any other kind gets an empty access-ordered
     * LinkedHashMap, whose iteration runs from the least to the most recently accessed entry.
     */
    public DelegatingHolder(int i) {
        this.kind = i;
        switch (i) {
            case 20:
                this.target = new TaskResult();
                return;
            default:
                this.target = new LinkedHashMap<>(0, 0.75f, true);
                return;
        }
    }

    public DelegatingHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind 5 for the view-model factory role and rejects a null array through NullChecks
     * before storing it.
     */
    public DelegatingHolder(InitializerEntry[] initializers) {
        this.kind = 5;
        NullChecks.checkParameter(initializers, "initializers");
        this.target = initializers;
    }
}
