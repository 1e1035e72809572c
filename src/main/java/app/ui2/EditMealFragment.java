/*
 * Shows and edits one meal: its title, its subtitle and its list of ingredient timers.
 * onCreateView binds the layout's views, throwing if one is missing, and settles the
 * MealListViewModel shared through the static MealListViewModel.instance. onViewCreated needs both
 * of these, then observes the items and a title loaded on the background handler and installs the
 * toolbar. The nested dialogs find the same model through that static field and apply their edits
 * by posting work to the background handler. They reach back to this fragment through the model's
 * binding helper.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cooking.timer.MealViewModel;
import app.cooking.timer.ListUpdateRunnable;
import app.cooking.timer.MealActionRunnable;
import app.cooking.timer.MealListViewModel;
import app.cooking.timer.SaveItemRunnable;
import app.cooking.timer.TimerActionRunnable;
import app.cooking.timer.ViewModelFactory;
import app.dispatch.TaskRunnable;
import app.ui.DialogScreen;
import bar.TransientBar;
import bindings.EditMealBinding;
import callbacks.PairCallback;
import callbacks.SingleCallback;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;
import app.handlers.AppHandlers;
import app.util.AppLog;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import androidx.fragment.app.FragmentActivity;
import factories.FactoryBuilder;
import ui.SnackbarHelper;
import meals.MealsAdapter;
import app.launcher.LauncherHelper;
import navigation.TimerNavigator;
import app.ui2.ToolbarPage;
import viewmodels.InitializerEntry;
import app.util.Preconditions;

public class EditMealFragment extends TimerBaseFragment {
    /**
     * Set in onCreateView and read afterwards, including by TitleDialog to update the header text.
     */
    public EditMealBinding binding;
    /**
     * Supplied by the two-argument constructor, then replaced in onCreateView by the shared model,
     * or left null when neither exists.
     */
    public MealListViewModel viewModel;
    /**
     * Null until assigned. onDestroyView dismisses it only when it is non-null and showing.
     */
    public SnackbarHelper sheetController = null;
    public final Runnable refreshTask = new DelayedTaskRunnable(this,1);
    /**
     * Notified by IngredientRemoveListener at the saved item's position.
     */
    public MealsAdapter ingredientAdapter;

    /**
     * Builds a fresh model for the given meal. fromNew marks a meal that was just created, which
     * sends shouldShowToolbar to the cook screen.
     */
    public EditMealFragment(Meal meal, boolean fromNew) {
        viewModel = new MealListViewModel(meal,fromNew);
    }

    /**
     * Leaves viewModel null, so onCreateView can take the model only from
     * MealListViewModel.instance.
     */
    public EditMealFragment() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLog.d("EditMealView", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        ((CoordinatorLayout) binding.root).setVisibility(View.INVISIBLE);
        // Without a model nothing is shown. The delayed task is posted to the view's queue, so it
        // runs after this callback returns, and no observers are attached.
        if (viewModel == null) {
            view.post(new DelayedTaskRunnable(this,2));
            return;
        }
        // Observers use the view lifecycle owner, so they stop when the view is destroyed even
        // though the fragment may live on.
        viewModel.itemsLive.observe(getViewLifecycleOwner(), new LauncherHelper(this,3));
        androidx.lifecycle.MutableLiveData titleLive = new androidx.lifecycle.MutableLiveData();
        // The title is loaded off the main thread into titleLive, and the observer below receives
        // it once it is set.
        AppHandlers.background().post(new TaskRunnable(viewModel, 9, titleLive));
        titleLive.observe(getViewLifecycleOwner(), new PairCallback(this,6,view));

        // requireActivity throws when the fragment is detached, and the cast expects the host to
        // be MainActivity.
        MainActivity activity = (MainActivity)requireActivity();
        SingleCallback listener = new SingleCallback(
                this,27);
        ToolbarPage toolbarHelper = new ToolbarPage(6);
        toolbarHelper.setup(activity,
                (MaterialToolbar) SnackbarHelper.inflate(LayoutInflater.from(activity)).target,
                2131623938
        );
        toolbarHelper.setNavigationIcon(activity, R.drawable.ic_arrow_black_24dp, R.string.close);
        // The navigation click goes through the toolbar helper, which hands on the close listener
        // created above.
        toolbarHelper.setNavigationListener(new PairCallback(toolbarHelper,7,listener));
        ((MaterialToolbar) toolbarHelper.toolbar).setTitle(R.string.edit_meal_hint);
        toolbarHelper.setActionText(activity,R.string.reset);
        // The text action copies the meal (ConfirmDialog).
        ((MaterialToolbar) toolbarHelper.toolbar).getMenu().findItem(R.id.toolbar_action)
                .setOnMenuItemClickListener(item -> {
                    showCopyDialog();
                    return true;
                });
        // Installed only after its icon, title and action are configured.
        activity.setToolbar(toolbarHelper);

        // The preference defaults to true, so a first run with no stored value shows the help
        // dialog.
        if (SettingsStore.prefs.getBoolean("firstShowEdit", true)) {
            DialogScreen.show(activity,
                    new HelpDialogAction(
                            (Integer) toolbarHelper.helpTextId,
                            new StartupRunnable(1)
                    )
            );
        }
    }

    /**
     * Returns true only after handing off to openHome for a meal that was just created. Otherwise
     * it returns false and does nothing.
     */
    @Override
    public final boolean shouldShowToolbar() {
        if (viewModel != null && viewModel.fromNew) {
            openHome();
            return true;
        }
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.d("EditMealView", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_edit_meal, container, false);
        // Each lookup first stores its id in i, so when a view is missing the exception below
        // names the first one that failed. For example, a layout without the fab reports the
        // resource name of R.id.fab.
        int i = R.id.add_ingredient;
        ImageView imageView = (ImageView) Preconditions.findChildViewById(view, R.id.add_ingredient);
        if (imageView != null) {
            i = R.id.fab;
            ExtendedFloatingActionButton fabButton
                    = (ExtendedFloatingActionButton) Preconditions.findChildViewById(view, R.id.fab);
            if (fabButton != null) {
                i = R.id.ingredients_edit_recycler;
                RecyclerView recyclerView
                        = (RecyclerView) Preconditions.findChildViewById(view, R.id.ingredients_edit_recycler);
                if (recyclerView != null) {
                    i = R.id.info;
                    TextView infoText = (TextView) Preconditions.findChildViewById(view, R.id.info);
                    if (infoText != null) {
                        i = R.id.meal_title_layout;
                        ConstraintLayout titleLayout
                                = (ConstraintLayout) Preconditions.findChildViewById(view, R.id.meal_title_layout);
                        if (titleLayout != null) {
                            i = R.id.subtitle;
                            TextView subtitleText
                                    = (TextView) Preconditions.findChildViewById(view, R.id.subtitle);
                            if (subtitleText != null) {
                                binding = new EditMealBinding(
                                        (CoordinatorLayout) view,
                                        imageView,
                                        fabButton,
                                        recyclerView,
                                        infoText,
                                        titleLayout,
                                        subtitleText
                                );
                                // The helper keeps this fragment as its target. The dialogs reach
                                // the binding through it once it is stored on the model.
                                SnackbarHelper helper
                                        = new SnackbarHelper(this,26);
                                MealListViewModel model;
                                // This fragment's own model is shared when no other is; without
                                // either, onViewCreated bails out.
                                if (MealListViewModel.instance == null) MealListViewModel.instance = viewModel;
                                if (MealListViewModel.instance == null) {
                                    model = null;
                                } else {
                                    // The model comes from TimerNavigator with a factory holding
                                    // one initializer for MealListViewModel. Whatever it returns
                                    // replaces both the static instance and this.viewModel, so a
                                    // model from the constructor only seeds the static field.
                                    Class<MealListViewModel> modelClass = MealListViewModel.class;
                                    ViewModelFactory initializer = new ViewModelFactory(4);
                                    DelegatingHolder factory = FactoryBuilder.fromInitializers(
                                            new InitializerEntry(modelClass, initializer));
                                    model = (MealListViewModel) new TimerNavigator(this, factory)
                                            .get(MealListViewModel.class);
                                    MealListViewModel.instance = model;
                                    // Points the shared model at this fragment's helper, replacing
                                    // any earlier fragment's link.
                                    model.binding = helper;
                                }
                                viewModel = model;
                                return (CoordinatorLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources()
                        .getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        AppLog.d("EditMealView", "onDestroyView");
        super.onDestroyView();
        ((RecyclerView) binding.ingredientList).setAdapter(null);
        if (sheetController != null && sheetController.isShown()) {
            ((TransientBar) sheetController.target).dispatchDismiss(3);
        }
    }

    public final void openHome() {
        // Does nothing unless both viewModel and getActivity() are non-null.
        if (viewModel != null && getActivity() != null) {
            MainActivity activity = (MainActivity)getActivity();
            // The new meal's editor leaves the back stack, so back on the cook screen returns to
            // the list.
            activity.getSupportFragmentManager().popBackStack();
            activity.showFragment(new CookMealFragment(getActivity(),viewModel.session));
        }
    }

    /**
     * Prefills the dialog with the session's current title and subtitle; it is shown only when getActivity()
     * is non-null.
     */
    public final void showTitleDialog() {
        if (viewModel != null) {
            TitleDialog dialog = new TitleDialog(1);
            Bundle args = new Bundle();
            args.putInt("title_id", R.string.edit_meal_hint);
            dialog.setArguments(args);
            Meal session = viewModel.session;
            String title = session.name;
            // The dialog's own model gets the current name and notes before show, so its fields
            // open prefilled.
            MealViewModel state = (MealViewModel) dialog.viewModel;
            state.name = title;
            state.notes = session.notes;
            FragmentActivity context = getActivity();
            if (context != null) {
                dialog.show(((MainActivity)context).getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Opens the copy dialog: a new name for a copy of this meal, and a ticked box to open the copy.
     * It is shown only when getActivity() is non-null.
     */
    public final void showCopyDialog() {
        if (viewModel != null) {
            ConfirmDialog dialog = new ConfirmDialog();
            // Both flags are set before show, so the dialog starts with them on.
            app.cooking.timer.StateViewModel state = (app.cooking.timer.StateViewModel) dialog.viewModel;
            state.hasPending = true;
            state.hasChanged = true;
            FragmentActivity context = getActivity();
            if (context != null) {
                dialog.show(((MainActivity)context).getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * Edits the meal's title and subtitle; its flag callback does nothing.
     */
    public static final class TitleDialog extends EditDialogFragment {
        public TitleDialog() {
            super(1);
        }

        /**
         * Changes the shared session in place, posts it as a background action, then shows the new
         * name in the fragment linked through the model's binding. With no shared model the edit
         * is dropped.
         */
        @Override
        public final void applyChanges(String title, String subtitle) {
            MealListViewModel viewModel = MealListViewModel.instance;
            if (viewModel != null) {
                Meal session = viewModel.session;
                session.name = title;
                session.notes = subtitle;
                AppHandlers.background().post(new TimerActionRunnable(session,0));
                ((TextView) ((EditMealFragment)viewModel.binding.target).binding.headerText).setText(session.name);
            }
        }

        public TitleDialog(int style) {
            super(style);
        }

        @Override
        public final void applyFlag(String name, boolean flag) {
        }
    }

    /**
     * Confirms the copy of the meal; only its flag callback acts.
     */
    public static class ConfirmDialog extends EditDialogFragment {
        public ConfirmDialog() {
            super(0);
        }

        /**
         * Passes the typed text and the flag to a background action. Nothing is posted while there
         * is no model or items is still null.
         */
        @Override
        public final void applyFlag(String msg, boolean flag) {
            MealListViewModel viewModel = MealListViewModel.instance;
            if (viewModel != null && viewModel.items != null) {
                AppHandlers.background().post(new MealActionRunnable(
                        viewModel,msg,flag,2));
            }
        }

        @Override
        public final void applyChanges(String name, String notes) {
        }
    }

    /**
     * Posts the saved timer item as a list update on the background handler. This is skipped while
     * there is no model or items is null.
     */
    public static final class IngredientSelectListener extends TimerEditDialogFragment {
        public IngredientSelectListener() {
        }

        @Override
        public final void onSave(TimerItem item) {
            MealListViewModel viewModel = MealListViewModel.instance;
            if (viewModel != null && viewModel.items != null) {
                AppHandlers.background().post(new ListUpdateRunnable(viewModel,item,0));
            }
        }

        /**
         * The variant argument is ignored, as it is in IngredientRemoveListener.
         */
        public IngredientSelectListener(int variant) {
        }
    }

    /**
     * Saves an item on the background handler and redraws its row at once, without waiting for
     * that work.
     */
    public static final class IngredientRemoveListener extends TimerEditDialogFragment {
        public IngredientRemoveListener() {
        }

        @Override
        public final void onSave(TimerItem item) {
            MealListViewModel viewModel = MealListViewModel.instance;
            if (viewModel != null && viewModel.items != null) {
                AppHandlers.background().post(new SaveItemRunnable(item,0));
                EditMealFragment f = (EditMealFragment)viewModel.binding.target;
                // indexOf compares with equals and gives the first matching position.
                int pos = viewModel.items.indexOf(item);
                f.ingredientAdapter.notifyItemChanged(pos);
            }
        }

        public IngredientRemoveListener(int variant) {
        }
    }
}
