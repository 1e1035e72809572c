/*
 * Drives the cook-meal screen. onCreateView builds the binding after checking each required child
 * view, and settles which CookMealViewModel the fragment uses and shares through the static
 * instance; onViewCreated then posts a background load of the meal. While the screen is up, a
 * running meal makes shouldShowToolbar show a reminder snackbar. On a real stop the fragment
 * queues a save of the items and posts notification work for a meal that is still running. The
 * nested ActionListener and NameListener dialogs act on the shared CookMealViewModel.instance, not
 * on a fragment field.
 */
package app.ui2;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import base.ActivityContext;
import androidx.fragment.app.FragmentActivity;
import app.cooking.ColorCompat;
import app.cooking.CookingItemList;
import app.cooking.timer.CookMealSaveRunnable;
import app.cooking.timer.CookMealViewModel;
import app.cooking.timer.MealActionRunnable;
import app.cooking.timer.MealLoadRunnable;
import app.cooking.timer.ViewModelFactory;
import app.databinding.CookMealBinding;
import app.dispatch.DispatchRunnable;
import app.dispatch.HandlerQueue;
import app.dispatch.TaskRunnable;
import viewmodels.InitializerEntry;
import bar.TransientBar;
import navigation.TimerNavigator;
import app.tasks.BackgroundTask;
import app.ui.AppActions;
import app.util.Preconditions;
import factories.FactoryBuilder;
import ui.SnackbarHelper;

import com.fentaria.cookingtimer.R;

import app.handlers.AppHandlers;
import app.util.AppLog;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CookMealFragment extends TimerBaseFragment {
    /**
     * onDestroyView cancels this queue's pending runnable and clears its items.
     */
    public final HandlerQueue handlerQueue = new HandlerQueue(6);
    public SnackbarHelper snackbar;
    public CookMealBinding binding;
    public ToolbarPage toolbarBinding;
    public CookMealAdapter adapter;
    public int accentColor;
    public int defaultTextColor;

    /**
     * Null after the no-argument constructor until onCreateView assigns it. The two-argument
     * constructor creates one and attaches the meal as its session.
     */
    public CookMealViewModel viewModel;

    public CookMealFragment() {
    }

    /**
     * Used when the fragment is opened for a given meal. The model built here may be swapped in
     * onCreateView for the one obtained there.
     */
    public CookMealFragment(FragmentActivity activity, Meal meal) {
        viewModel = new CookMealViewModel(activity.getApplication());
        viewModel.mealSession = meal;
    }

    @Override
    public final void onPause() {
        AppLog.d("CookMealView", "onPause");
        // backgroundSound defaults to true, so the flag is set only when the preference is stored
        // as false.
        if (!SettingsStore.prefs.getBoolean("backgroundSound", true)) {
            AppActions.enabled = true;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        AppLog.d("CookMealView", "onResume");
        super.onResume();
        // AppActions.enabled is left as it is while TimerNavigator.shownRateDialog is set.
        if (!TimerNavigator.shownRateDialog)
            AppActions.enabled = false;
    }

    @Override
    public final void onStop() {
        AppLog.d("CookMealView", "onStop");
        super.onStop();
        if (viewModel != null) {
            ActivityContext activity = (ActivityContext) requireActivity();
            // Nothing is saved or notified while the activity is being recreated for a
            // configuration change; only a real stop does this work.
            if (!activity.isChangingConfigurations()) {
                if (viewModel.items != null) {
                    // The save is queued on the background handler rather than done here, and only
                    // once the model has items.
                    AppHandlers.background().post(new CookMealSaveRunnable(viewModel, 0));
                }
                if (viewModel.isRunning()) {
                    // When CookingItemList.hasStartConfirm() is true, the expiry notification is
                    // shown at once instead of being scheduled.
                    if (CookingItemList.hasStartConfirm()) {
                        try {
                            NotificationHelper.showExpired(activity, viewModel.mealSession.name, activity.getString(R.string.now_is_the_time), true);
                        }
                        catch (SecurityException e) {
                            AppLog.e("CookMealView", "onStop exception", e);
                        }
                    }
                    else {
                        // Stays null when no timer has status 2, which skips the deferred
                        // notification. It holds milliseconds, not minutes.
                        Long minutes = null;
                        // With timerState 3 no deferred notification is scheduled, only the
                        // background one below.
                        if (viewModel.timerState != 3) {
                            // Time left in ms until the first timer that has not started yet is due
                            ArrayList timers = (ArrayList) viewModel.itemsHolder.items;
                            int size = timers.size();
                            for (int i = 0; i < size; i++) {
                                CookingTimer timer = (CookingTimer) timers.get(i);
                                // Only the first timer in list order with status 2 (not started)
                                // is used, because the loop stops at it.
                                if (timer.status != 2) {
                                    continue;
                                }
                                // Due time is the start delay plus the timer's start offset, both
                                // in ms. The current cooking time adds the ms since the clock's
                                // last update to its accumulated total. Example: adjustmentTime 5
                                // and startTimeClock 600000 give 900000. With cookingTime 120000
                                // and 30000 ms since lastUpdate, 900000 - 150000 = 750000 ms
                                // remain.
                                long dueTime = viewModel.adjustmentTime * 60000L + timer.startTimeClock;
                                CookingClock ticker = viewModel.ticker;
                                minutes = dueTime - (System.currentTimeMillis() - ticker.lastUpdate + ticker.cookingTime);
                                break;
                            }
                            if (minutes != null) {
                                String name = viewModel.mealSession.name;
                                String text = activity.getString(R.string.now_is_the_time);
                                AppLog.d("Notifications", "showDeferredExpired");
                                // The remaining time can be zero or negative once the due time has
                                // passed; it is passed on as is.
                                AppHandlers.background().post(new DeferredNotifyTask(minutes, activity, name, text));
                            }
                        }
                        String name = viewModel.mealSession.name;
                        String text = activity.getString(R.string.cooking_sound_disabled);
                        AppLog.d("Notifications", "showBackground");
                        // Posted whenever the meal is running without a start confirmation, after
                        // any deferred notification has been queued.
                        AppHandlers.background().post(new BackgroundTask(activity, name, text, 3));
                    }
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        AppLog.d("CookMealView", "onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        ((CoordinatorLayout) binding.root).setVisibility(View.INVISIBLE);

        // With no model yet, the fragment posts a FragmentRunnable to the view's queue and
        // returns, which skips the color setup and the load.
        if (viewModel == null) {
            view.post(new FragmentRunnable(this, 0));
            return;
        }

        // Load the theme aware accent color
        Resources res = getResources();
        Resources.Theme theme = view.getContext().getTheme();
        // From API 23 the lookup is theme-aware; older releases use Resources.getColor without a
        // theme.
        accentColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? ColorCompat.getColor(res, R.color.accent_color_sub, theme)
                : res.getColor(R.color.accent_color_sub);

        // Keeps the empty text's starting color, read before the load posted below can run.
        defaultTextColor = binding.emptyText.getCurrentTextColor();
        // The load runs on the background handler; the TaskRunnable it is given carries this
        // fragment and the view.
        AppHandlers.background().post(new MealLoadRunnable(viewModel, new TaskRunnable(this, 7, view), 0));
    }

     @Override
     public final boolean shouldShowToolbar() {
         // Returns true only while the model exists and reports running, after showing a snackbar
         // with a pause action; otherwise nothing is shown.
         if (viewModel != null && viewModel.isRunning()) {
             // Stored so that onDestroyView can dismiss it if it is still shown.
             snackbar = SnackbarHelper.make((CoordinatorLayout) binding.root, R.string.snackbar_end_reminders, 0);
             snackbar.setAction(R.string.title_pause, new TimerClickListener(this, 0));
             snackbar.show();
             return true;
         }
         else
             return false;
     }

    /**
     * Opens the copy dialog (kind 0, its open-editor box shown and ticked) or the rename dialog
     * (the meal's name and notes), seeded from the cook session as the edit screen seeds its own.
     */
    public final boolean showDialog(EditDialogFragment dialog) {
        // Kind 0 only sets two flags on the StateViewModel; nothing is copied from the session.
        if (dialog.kind == 0) {
            app.cooking.timer.StateViewModel state = (app.cooking.timer.StateViewModel) dialog.viewModel;
            state.hasPending = true;
            state.hasChanged = true;
        } else {
            Bundle args = new Bundle();
            args.putInt("title_id", R.string.cook_rename);
            dialog.setArguments(args);
            app.cooking.timer.MealViewModel state = (app.cooking.timer.MealViewModel) dialog.viewModel;
            // Reads this fragment's viewModel, so that field must be non-null on this path.
            state.name = viewModel.mealSession.name;
            state.notes = viewModel.mealSession.notes;
        }
        // Without an attached activity nothing is shown, but true is still returned.
        if (getActivity() != null) {
            dialog.show(((com.fentaria.cookingtimer.MainActivity) getActivity()).getSupportFragmentManager(), null);
        }
        return true;
    }

    /**
     * Kind 0 dialog: applyChanges does nothing, and only applyFlag acts, on the shared model.
     */
    public static class ActionListener extends EditDialogFragment {
        public ActionListener() {
            super(0);
        }

        @Override
        public final void applyChanges(String newName, String newNotes) {
        }

        @Override
        public final void applyFlag(String newValue, boolean checked) {
            final CookMealViewModel viewModel = CookMealViewModel.instance;
            if (viewModel != null) {
                // The action is posted only once the shared model has items; before that, the
                // choice is dropped.
                boolean timersStarted = (viewModel.items != null);
                if (timersStarted) {
                    AppHandlers.background().post(new MealActionRunnable(viewModel, newValue, checked, 0));
                }
            }
        }
    }

    /**
     * Kind 1 by default: applyFlag does nothing, and applyChanges renames the shared model's
     * session.
     */
    public static final class NameListener extends EditDialogFragment {
        public NameListener() {
            super(1);
        }

        public NameListener(int kind) {
            super(kind);
        }

        @Override
        public final void applyFlag(String newValue, boolean checked) {
        }

        @Override
        public final void applyChanges(String newName, String newNotes) {
            final CookMealViewModel viewModel = CookMealViewModel.instance;
            if (viewModel != null) {
                // The session fields are updated here on the calling thread, before the save with
                // kind 1 is queued.
                viewModel.mealSession.name = newName;
                viewModel.mealSession.notes = newNotes;
                AppHandlers.background().post(new CookMealSaveRunnable(viewModel, 1));
                SnackbarHelper fragment = viewModel.fragmentRef;
                Meal meal = viewModel.mealSession;
                // fragmentRef is the SnackbarHelper that onCreateView builds around the fragment;
                // its target must be a CookMealFragment for this cast.
                ToolbarPage toolbarPage = ((CookMealFragment) fragment.target).toolbarBinding;
                // The toolbar title changes only while the fragment has a toolbar binding.
                if (toolbarPage != null) {
                    ((MaterialToolbar) toolbarPage.toolbar).setTitle(meal.name);
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.d("CookMealView", "onCreateView");
        View view = inflater.inflate(R.layout.cook_meal1_content, container, false);
        // missingId always names the lookup about to run, so the exception at the end reports the
        // first required view that was not found.
        int missingId = 2131296330;
        LinearLayout layout = (LinearLayout) Preconditions.findChildViewById(view, 2131296330);
        if (layout != null) {
            missingId = 2131296373;
            Button button = (Button) Preconditions.findChildViewById(view, 2131296373);
            if (button != null) {
                missingId = 2131296411;
                LinearLayout layout1 = (LinearLayout) Preconditions.findChildViewById(view, 2131296411);
                if (layout1 != null) {
                    missingId = 2131296477;
                    FloatingActionButton fab1 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296477);
                    if (fab1 != null) {
                        missingId = 2131296478;
                        FloatingActionButton fab2 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296478);
                        if (fab2 != null) {
                            missingId = 2131296479;
                            FloatingActionButton fab3 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296479);
                            if (fab3 != null) {
                                missingId = 2131296480;
                                FloatingActionButton fab4 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296480);
                                if (fab4 != null) {
                                    missingId = 2131296481;
                                    FloatingActionButton fab5 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296481);
                                    if (fab5 != null) {
                                        missingId = 2131296482;
                                        FloatingActionButton fab6 = (FloatingActionButton) Preconditions.findChildViewById(view, 2131296482);
                                        if (fab6 != null) {
                                            missingId = 2131296513;
                                            // This view is only checked for presence; it is not
                                            // passed to the binding.
                                            if (Preconditions.findChildViewById(view, 2131296513) != null) {
                                                missingId = 2131296585;
                                                RecyclerView recyclerView = (RecyclerView) Preconditions.findChildViewById(view, 2131296585);
                                                if (recyclerView != null) {
                                                    missingId = 2131296815;
                                                    TextView textView1 = (TextView) Preconditions.findChildViewById(view, 2131296815);
                                                    if (textView1 != null) {
                                                        missingId = 2131296820;
                                                        TextView textView2 = (TextView) Preconditions.findChildViewById(view, 2131296820);
                                                        if (textView2 != null) {
                                                            missingId = 2131296834;
                                                            ConstraintLayout layout2 = (ConstraintLayout) Preconditions.findChildViewById(view,
                                                                    2131296834);
                                                            if (layout2 != null) {
                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                // The binding is built only after every required
                                                                // view has been found.
                                                                binding = new CookMealBinding(root, layout, button, layout1,
                                                                        fab1, fab2, fab3, fab4, fab5,
                                                                        fab6, recyclerView, textView1, textView2, layout2);
                                                                // Handed to the model below as fragmentRef, which
                                                                // NameListener uses to reach the toolbar.
                                                                SnackbarHelper fragmentRef = new SnackbarHelper(this, 25);
                                                                CookMealViewModel model;
                                                                // This fragment's own model is shared when no other is.
                                                                if (CookMealViewModel.instance == null) CookMealViewModel.instance = viewModel;
                                                                if (CookMealViewModel.instance == null) {
                                                                    model = null;
                                                                } else {
                                                                    DelegatingHolder factory = FactoryBuilder.fromInitializers(
                                                                            new InitializerEntry(CookMealViewModel.class, new ViewModelFactory(0)));
                                                                    // The model returned by a TimerNavigator, built from
                                                                    // this fragment and a factory holding a
                                                                    // ViewModelFactory for CookMealViewModel, replaces
                                                                    // the shared instance.
                                                                    model = (CookMealViewModel) new TimerNavigator(this, factory).get(CookMealViewModel.class);
                                                                    CookMealViewModel.instance = model;
                                                                    model.fragmentRef = fragmentRef;
                                                                }
                                                                // May be null here when no model existed; onStop and
                                                                // shouldShowToolbar check for that.
                                                                viewModel = model;
                                                                return (CoordinatorLayout) binding.root;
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
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns missingId into the resource's name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        AppLog.d("CookMealView", "onDestroyView");
        super.onDestroyView();
        ((RecyclerView) binding.recycler).setAdapter(null);
        ((Handler) handlerQueue.handler).removeCallbacks((DispatchRunnable) handlerQueue.runnable);
        ((List) handlerQueue.items).clear();
        if (snackbar != null) {
            if (snackbar.isShown()) {
                ((TransientBar) snackbar.target).dispatchDismiss(3);
            }
            snackbar = null;
        }
    }
}
