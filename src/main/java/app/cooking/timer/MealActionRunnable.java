package app.cooking.timer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModel;

import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.R;
import app.handlers.AppHandlers;

import app.ui2.CookMealFragment;
import app.ui2.EditMealFragment;
import app.ui2.Meal;
import app.ui2.TimerItem;
import ui.SnackbarHelper;

import java.util.ArrayList;

/**
 * Kind selects the action. Kinds 0 and 2 build a meal from a view model's items. Kinds 1 and 3
 * then act on that meal (null when it could not be stored) for CookMealViewModel and
 * MealListViewModel.
 */
public final class MealActionRunnable implements Runnable {

    public final int kind;
    public final ViewModel viewModel;
    public final Object argument;
    public final boolean openEditor;

    public MealActionRunnable(ViewModel viewModel, Object argument, boolean openEditor, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.argument = argument;
        this.openEditor = openEditor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Create a meal from the current items, then report back on the main thread
                CookMealViewModel cookMealViewModel = (CookMealViewModel) viewModel;
                String mealName = (String) argument;
                String str = cookMealViewModel.mealSession.name;
                ArrayList<TimerItem> arrayList = cookMealViewModel.items;
                Meal meal = Meal.create(mealName, str);
                // Meal.create may return null. Then no items are added and the follow-up gets
                // null, so the fragment shows the error message.
                if (meal != null) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        meal.addItem(arrayList.get(i));
                    }
                }
                // openEditor is carried into kind 1 so the follow-up can choose whether to open
                // the editor.
                AppHandlers.main().post(new MealActionRunnable(cookMealViewModel, meal, openEditor, 1));
                return;
            }
            case 1: {
                CookMealViewModel cookMealViewModel = (CookMealViewModel) viewModel;
                Meal meal = (Meal) argument;
                CookMealFragment fragment = (CookMealFragment) cookMealViewModel.fragmentRef.target;
                // The meals list (kept under this screen) shows the new meal at its end.
                if (meal != null && ItemListViewModel.instance != null && ItemListViewModel.instance.pending != null) {
                    ItemListViewModel.instance.pending.add(meal);
                }
                // With openEditor, an EditMealFragment for the new meal is opened. A null meal
                // (not stored) gets a snackbar with err_new_meal, stored on the fragment and shown.
                if (meal != null && openEditor) {
                    // getActivity is null when the fragment is detached; nothing is opened then.
                    if (fragment.getActivity() != null) {
                        ((MainActivity) fragment.getActivity()).showFragment(new EditMealFragment(meal, false));
                    }
                } else if (meal == null) {
                    fragment.snackbar = SnackbarHelper.make((CoordinatorLayout) fragment.binding.root, R.string.err_new_meal, -1);
                    fragment.snackbar.show();
                }
                return;
            }
            case 2: {
                MealListViewModel mealListViewModel = (MealListViewModel) viewModel;
                String mealName = (String) argument;
                String str = mealListViewModel.session.name;
                ArrayList<TimerItem> arrayList = mealListViewModel.items;
                Meal meal = Meal.create(mealName, str);
                if (meal != null) {
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        meal.addItem(arrayList.get(i));
                    }
                }
                AppHandlers.main().post(new MealActionRunnable(mealListViewModel, meal, openEditor, 3));
                return;
            }
            // Any kind other than 0, 1 or 2 is handled as kind 3.
            default: {
                MealListViewModel mealListViewModel = (MealListViewModel) viewModel;
                Meal meal = (Meal) argument;
                EditMealFragment fragment = (EditMealFragment) mealListViewModel.binding.target;
                // The meals list (kept under this screen) shows the new meal at its end.
                if (meal != null && ItemListViewModel.instance != null && ItemListViewModel.instance.pending != null) {
                    ItemListViewModel.instance.pending.add(meal);
                }
                if (meal != null && openEditor) {
                    if (fragment.getActivity() != null) {
                        ((MainActivity) fragment.getActivity()).showFragment(new EditMealFragment(meal, false));
                    }
                } else if (meal == null) {
                    fragment.sheetController = SnackbarHelper.make((CoordinatorLayout) fragment.binding.root, R.string.err_new_meal, -1);
                    fragment.sheetController.show();
                }
                return;
            }
        }
    }
}
