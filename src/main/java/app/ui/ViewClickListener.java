package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.cooking.timer.MealViewModel;
import app.ui2.SettingsFragment;
import com.fentaria.common.customviews.ScalableCheckBox;
import com.fentaria.common.customviews.ScalableSwitch;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.MealsView;
import com.fentaria.cookingtimer.R;
import core.FeatureFlags;

/**
 * The app's click listener for small jobs, picked by kind: 4 and 5 let a tap on a scalable check
 * box or switch row flip its control, 6 closes a dialog, 7 opens the new meal dialog from the
 * meals screen, 8 opens the system notification settings, 9 the privacy options.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                ((ScalableCheckBox) target).checkBox.toggle();
                break;
            case 5:
                ((ScalableSwitch) target).switchView.toggle();
                break;
            case 6:
                ((Dialog) target).dismiss();
                break;
            case 7: {
                // The new meal dialog starts empty; its applyChanges saves the meal.
                final MealsView mealsView = (MealsView) target;
                final MealsView.UpdateListener dialog = new MealsView.UpdateListener(1);
                final Bundle args = new Bundle();
                args.putInt("title_id", R.string.add_meal);
                dialog.setArguments(args);
                final MealViewModel state = (MealViewModel) dialog.viewModel;
                state.name = "";
                state.notes = "";
                final MainActivity activity = (MainActivity) mealsView.requireActivity();
                dialog.show(activity.getSupportFragmentManager(), null);
                break;
            }
            case 8: {
                final MainActivity activity = (MainActivity) target;
                activity.showNotificationsPage(activity);
                break;
            }
            default:
                FeatureFlags.showPrivacyOptions(((SettingsFragment) target).requireActivity());
                break;
        }
    }
}
