/*
 * Runs one of several small app tasks picked by an integer kind, casting the generic target and
 * mark to the types that kind expects. The kinds cover rotating an ad index, waiting for ads
 * setup, checking consent, building the cooking screen, checking a meal name, loading meal lists
 * into LiveData, and adding a meal. Kinds chain together: kind 5 may start a thread running kind
 * 4, and kind 4 then posts a DispatchRunnable back through AppHandlers.main(). Most results leave
 * through posted runnables or LiveData rather than return values. A kind with no case does
 * nothing.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cooking.DeferredAction;
import app.cooking.timer.CookMealViewModel;
import app.cooking.timer.DialogActionRunnable;
import app.cooking.timer.ItemListViewModel;
import app.cooking.timer.MealListViewModel;
import app.ui2.CookMealAdapter;
import app.ui2.CookMealFragment;
import app.ui2.CookingTimer;
import app.ui2.EditMealFragment;
import app.ui2.FragmentRunnable;
import app.ui2.HelpDialogAction;
import app.ui2.Meal;
import app.ui2.SettingsStore;
import app.ui2.StartupRunnable;
import app.ui2.TimerClickListener;
import app.ui2.ToolbarPage;

import ads.AdRotator;
import ads.ConsentCallbacks;
import ads.LatchHolder;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.MealsView;
import com.fentaria.cookingtimer.R;
import com.google.android.gms.ads.MobileAds;
import app.handlers.AppHandlers;
import app.util.AppLog;
import ads.ConsentCheck;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ui.SnackbarHelper;
import app.launcher.LauncherHelper;
import app.page.BottomSheetDialog;
import callbacks.SingleCallback;
import core.FeatureFlags;
import gates.Gate;
import tasks.ConsentTask;
import consent.ConsentInfo;
import consent.ConsentInfoFactory;
import consent.ConsentManager;
import dialog.DialogHolder;
import tooltips.TooltipHelper;
import app.ui.DialogScreen;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable that performs one of several small tasks, selected by kind, on a target and an argument.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Log tag used by the ads-related kinds 4 and 5; the consent logging in kind 5 uses its own
     * literal tag.
     */
    private static final String TAG = "AdvertsManager";

    /**
     * Selects the branch in run(); only kinds 3, 4, 5, 7, 8, 9, 10 and 11 have cases.
     */
    public final int kind;
    /**
     * Main object of the task, such as a fragment, view model or meal name, cast per kind; a
     * mismatched type throws ClassCastException in run().
     */
    public final Object target;
    /**
     * Second argument for the task, such as a view, Application, LiveData or Meal, whose type also
     * depends on kind.
     */
    public final Object mark;

    /**
     * The argument order (target, kind, mark) differs from the field order, so callers must pass
     * the target first.
     */
    public TaskRunnable(Object target, int kind, Object mark) {
        this.kind = kind;
        this.target = target;
        this.mark = mark;
    }

    /**
     * Does its work on whatever thread calls it; kind 4 blocks, so it is only launched on a new
     * Thread, as kind 5 does.
     */
    @Override
    public void run() {
        // Each kind casts target and mark to its own types.
        switch (kind) {
            case 3: {
                AdRotator adRotator = (AdRotator) target;
                Runnable rr = (Runnable) mark;
                // Records the current index as the start index before the given runnable runs, so
                // that runnable sees both values equal.
                adRotator.startIndex = adRotator.index;
                rr.run();
                break;
            }
            case 4: {
                FeatureFlags featureFlags = (FeatureFlags) target;
                Application application = (Application) mark;
                // A one-count latch lets this thread wait until the LatchHolder handed to
                // MobileAds counts down, or until the timeout passes.
                CountDownLatch latch = new CountDownLatch(1);

                try {
                    AppLog.i(TAG, "MobileAds initialising");

                    android.content.Context applicationContext =
                            application.getApplicationContext();
                    MobileAds.a(
                            applicationContext,
                            new LatchHolder(latch));

                } catch (Exception exception) {
                    AppLog.e(TAG, "MobileAds initialise->exception", exception);
                    // Counting down after a failure keeps the wait below from blocking for the
                    // full timeout.
                    latch.countDown();
                }

                try {
                    // Waits up to 5000 ms; a timeout or an interruption is ignored, and the code
                    // carries on either way.
                    latch.await(5000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignored) {
                }

                // Posted after every wait, whether the latch was released or timed out, so the
                // follow-up always runs.
                AppHandlers.main().post(new DispatchRunnable(featureFlags, 11));
                break;
            }
            case 5: {
                ConsentCheck callbacks = (ConsentCheck) target;
                Activity screen = (Activity) mark;
                try {
                    // Reads the consent config from the ConsentManager for this activity and
                    // stores the loaded ConsentInfo on the callbacks object for later steps.
                    ConsentInfoFactory config = (ConsentInfoFactory) ConsentManager.instance(screen).config;
                    callbacks.consentInfo = (ConsentInfo) config.load();
                    AppLog.d("ConsentManager", "loadAdsIfAllowed");
                    ConsentInfo consentInfo = (ConsentInfo) callbacks.consentInfo;
                    // Ads setup starts here only when consent allows it; the consent request below
                    // runs in every case.
                    if (consentInfo.isAllowed()) {
                        FeatureFlags featureFlags = (FeatureFlags) callbacks.adsManager;
                        Application application = screen.getApplication();
                        AppLog.i(TAG, "initialise");
                        // The static flags gate the setup: while one is in progress or already
                        // done, no second thread is started.
                        if (!FeatureFlags.initialising) {
                            if (FeatureFlags.initialized) {
                                AppLog.i(TAG, "MobileAds already initialized");
                            } else {
                                // Set before the thread starts, so a later run of this kind sees
                                // initialising and skips the launch.
                                FeatureFlags.initialising = true;
                                TaskRunnable prefetchTask = new TaskRunnable(featureFlags, 4, application);
                                new Thread(prefetchTask).start();
                            }
                        }
                    }
                    // A new Gate is stored on the ConsentInfo and passed to the ConsentTask, so
                    // both use the same object.
                    Gate gate = new Gate(22);

                    ConsentInfo consentInfo1 = (ConsentInfo) callbacks.consentInfo;
                    // The two callbacks are built with the same arguments and go into the task's
                    // two callback slots.
                    ConsentCallbacks postConsent = new ConsentCallbacks(callbacks, screen);
                    ConsentCallbacks noConsent = new ConsentCallbacks(callbacks, screen);
                    // The requested flag is set while holding the ConsentInfo's lock, which other
                    // users of that lock can rely on.
                    synchronized (consentInfo1.lock) {
                        consentInfo1.requested = true;
                    }
                    consentInfo1.gate = gate;
                    ConsentManager manager = consentInfo1.manager;
                    // The task runs on the manager's own executor, so this method returns before
                    // the consent check finishes.
                    ConsentTask consentTask = new ConsentTask(manager, screen, gate, postConsent, noConsent, 4, false);
                    ((Executor) manager.executor).execute(consentTask);

                } catch (Exception exception) {
                    // Any failure in loading or requesting consent is logged and swallowed, so the
                    // caller never sees it.
                    AppLog.e("ConsentManager", "checkConsent(exception-outer)", exception);
                }
                break;
            }
            case 7: {
                CookMealFragment fragment = (CookMealFragment) target;
                View listener = (View) mark;
                // Nothing is done when getActivity() returns null.
                if (fragment.getActivity() != null) {
                    // Without a meal session the screen is not built now; a FragmentRunnable of
                    // kind 1 is posted on the view instead.
                    if (fragment.viewModel.mealSession == null) {
                        listener.post(new FragmentRunnable(fragment, 1));
                    } else {
                        CookMealViewModel mealSession = fragment.viewModel;
                        Context context = listener.getContext();
                        // The adapter is bound to the fragment's handler queue and meal session
                        // and stored on the fragment for the recycler below.
                        fragment.adapter = new CookMealAdapter(fragment, context, fragment.handlerQueue, mealSession);
                        ((CoordinatorLayout) fragment.binding.root).setVisibility(View.VISIBLE);
                        if (fragment.viewModel != null) {
                            MainActivity activity = (MainActivity) fragment.requireActivity();

                            // One SingleCallback of kind 26 serves as the toolbar's navigation
                            // handler through a LauncherHelper of kind 4.
                            SingleCallback buttonHandler = new SingleCallback(fragment, 26);

                            ToolbarPage toolbarPage = new ToolbarPage(6);
                            // The toolbar view comes from SnackbarHelper.inflate and is set up
                            // with the main menu before the cook menu replaces it.
                            toolbarPage.setup(activity, (MaterialToolbar) SnackbarHelper.inflate(LayoutInflater.from(activity)).target, R.menu.toolbar_main);

                            toolbarPage.setNavigationIcon(activity, R.drawable.ic_chevron_left, R.string.back_to_meals);

                            toolbarPage.setNavigationListener(
                                    new LauncherHelper(buttonHandler, 4)
                            );
                            fragment.toolbarBinding = toolbarPage;
                            // The meal session's name becomes the toolbar title.
                            String title = fragment.viewModel.mealSession.name;
                            ((MaterialToolbar) toolbarPage.toolbar).setTitle(title);
                            fragment.toolbarBinding.setMenu(activity, R.menu.cook);
                            // The overflow items copy the meal and rename it.
                            toolbarPage.toolbar.getMenu().findItem(R.id.cook_copy)
                                    .setOnMenuItemClickListener(item -> fragment.showDialog(new CookMealFragment.ActionListener()));
                            toolbarPage.toolbar.getMenu().findItem(R.id.cook_rename)
                                    .setOnMenuItemClickListener(item -> fragment.showDialog(new CookMealFragment.NameListener()));

                            if (fragment.viewModel.isRunning()) {
                                // A pause-circle action is added only when the session is already
                                // running.
                                fragment.toolbarBinding.setAction(activity, R.drawable.ic_pause_circle, 2131886121);
                            }

                            // The page is handed to the activity only after its title, menu and
                            // action are complete.
                            activity.setToolbar(fragment.toolbarBinding);

                            // The preference defaults to true, so the help dialog appears when the
                            // key has never been written or is still true.
                            boolean savedFirstSetupComplete = SettingsStore.prefs.getBoolean("firstShowCook", true);
                            if (savedFirstSetupComplete) {
                                BottomSheetDialog toolbarHost = fragment.toolbarBinding;
                                StartupRunnable onShown = new StartupRunnable(0);
                                // The help text id comes from the toolbar page, and
                                // StartupRunnable kind 0 is passed as the dialog's on-shown
                                // action.
                                DialogScreen.show(activity, new HelpDialogAction((Integer) toolbarHost.helpTextId, onShown));
                            }
                        }
                        // Header, bottom bar and footer are raised in turn so they draw above the
                        // other children of the layout.
                        fragment.binding.header.bringToFront();
                        ((FloatingActionButton) fragment.binding.fabPrimary).setOnClickListener(new TimerClickListener(fragment, 6));
                        View fabPrimary = (FloatingActionButton) fragment.binding.fabPrimary;
                        TooltipHelper.setText(fabPrimary, fabPrimary.getContentDescription());
                        ((FloatingActionButton) fragment.binding.fabSecondary).setOnClickListener(new TimerClickListener(fragment, 7));
                        View fabSecondary = (FloatingActionButton) fragment.binding.fabSecondary;
                        TooltipHelper.setText(fabSecondary, fabSecondary.getContentDescription());
                        ((FloatingActionButton) fragment.binding.fabTertiary).setOnClickListener(new TimerClickListener(fragment, 8));
                        View fabTertiary = (FloatingActionButton) fragment.binding.fabTertiary;
                        TooltipHelper.setText(fabTertiary, fabTertiary.getContentDescription());
                        ((FloatingActionButton) fragment.binding.fabQuaternary).setOnClickListener(new TimerClickListener(fragment, 9));
                        View fabQuaternary = (FloatingActionButton) fragment.binding.fabQuaternary;
                        TooltipHelper.setText(fabQuaternary, fabQuaternary.getContentDescription());
                        fragment.binding.bottomBar.setOnClickListener(new TimerClickListener(fragment, 10));
                        fragment.binding.helpView.setOnClickListener(new TimerClickListener(fragment, 1));
                        fragment.binding.bottomBar.bringToFront();
                        View helpView = fragment.binding.helpView;
                        TooltipHelper.setText(helpView, helpView.getContentDescription());
                        fragment.binding.footer.bringToFront();
                        ((FloatingActionButton) fragment.binding.fabExtra).setOnClickListener(new TimerClickListener(fragment, 2));
                        View fabExtra = (FloatingActionButton) fragment.binding.fabExtra;
                        TooltipHelper.setText(fabExtra, fabExtra.getContentDescription());
                        ((FloatingActionButton) fragment.binding.fabMore).setOnClickListener(new TimerClickListener(fragment, 3));
                        View fabMore = (FloatingActionButton) fragment.binding.fabMore;
                        TooltipHelper.setText(fabMore, fabMore.getContentDescription());
                        ((Button) fragment.binding.timeButton).setText(String.format(Locale.ENGLISH, "%d", fragment.viewModel.adjustmentMins));
                        ((Button) fragment.binding.timeButton).setOnClickListener(new TimerClickListener(fragment, 4));
                        View timeButton = (Button) fragment.binding.timeButton;
                        TooltipHelper.setText(timeButton, timeButton.getContentDescription());
                        ((TextView) fragment.binding.emptyText).setVisibility(View.INVISIBLE);
                        ((RecyclerView) fragment.binding.recycler).setLayoutManager(new LinearLayoutManager(listener.getContext()));
                        ((RecyclerView) fragment.binding.recycler).setHasFixedSize(true);
                        ((RecyclerView) fragment.binding.recycler).setAdapter(fragment.adapter);
                        // Auto-scrolling happens only for a running session.
                        if (fragment.viewModel.isRunning()) {
                            CookMealViewModel runningSession = fragment.viewModel;
                            // Stays -1 when no timer matches; for statuses [1, 1, 3, 2] the loop
                            // stops at index 2.
                            int position = -1;

                            // Scroll to the first timer whose status is 2 or 3.
                            for (int i = 0; i < ((ArrayList) runningSession.itemsHolder.items).size(); i++) {
                                int status = ((CookingTimer) ((ArrayList) runningSession.itemsHolder.items).get(i)).status;
                                if (status == 2 || status == 3) {
                                    position = i;
                                    break;
                                }
                            }

                            // The scroll is posted on the recycler, so DeferredAction (position,
                            // kind 2) runs after this method returns and after the adapter is
                            // attached.
                            if (position >= 0) {
                                ((RecyclerView) fragment.binding.recycler).post(new DeferredAction(position, 2, fragment));
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                String name = (String) this.target;
                DialogHolder helper = (DialogHolder) mark;
                // Result 0 is posted when a meal with this name exists and 1 when it does not, for
                // DialogActionRunnable to act on through the helper.
                if (Meal.exists(name)) {
                    AppHandlers.main().post(
                            new DialogActionRunnable(helper, 0)
                    );
                } else {
                    AppHandlers.main().post(
                            new DialogActionRunnable(helper, 1)
                    );
                }
                break;
            }
            case 9: {
                MealListViewModel mealListViewModel = (MealListViewModel) target;
                MutableLiveData builder = (MutableLiveData) mark;
                // The list is fetched once and cached on the view model; later runs republish the
                // same list without fetching again.
                if (mealListViewModel.items == null) {
                    mealListViewModel.items = mealListViewModel.session.fetchAll();
                }
                // postValue may be called from any thread and delivers on the main thread; the
                // second LiveData carries whether the list is empty.
                builder.postValue(mealListViewModel.items);
                mealListViewModel.itemsLive.postValue(mealListViewModel.items.isEmpty());
                break;
            }
            case 10: {
                ItemListViewModel mealListViewModel = (ItemListViewModel) target;
                MutableLiveData builder = (MutableLiveData) mark;
                // Loaded once through Meal.loadAll() and cached in pending, the same pattern as
                // kind 9.
                if (mealListViewModel.pending == null) {
                    mealListViewModel.pending = Meal.loadAll();
                }
                builder.postValue(mealListViewModel.pending);
                mealListViewModel.liveData.postValue(mealListViewModel.pending.isEmpty());
                break;
            }
            case 11: {
                ItemListViewModel mealListViewModel = (ItemListViewModel) target;
                Meal meal = (Meal) mark;
                // pending must already hold a list, for instance loaded by kind 10, or this add
                // throws.
                mealListViewModel.pending.add(meal);
                // selectedIndex is the new meal's row: with 3 meals before, index 3.
                mealListViewModel.selectedIndex = mealListViewModel.pending.size() - 1;
                // setValue rather than postValue, so this kind must run on the main thread; false
                // because the list now holds at least the new meal.
                mealListViewModel.liveData.setValue(Boolean.FALSE);

                // Opens an EditMealFragment for the new meal only while the meals fragment is
                // still attached to an activity.
                androidx.fragment.app.Fragment fragment = (MealsView) mealListViewModel.timerQueue.fragment;
                if (fragment.getActivity() != null) {
                    ((MainActivity) fragment.getActivity()).showFragment(new EditMealFragment(meal, true));
                }
                break;
            }
        }
    }
}
