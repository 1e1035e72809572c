/*
 * Runs one of two jobs on a CookMealViewModel, chosen by kind. Kind 0 writes the cooking session
 * to a GradientColors store inside a database transaction. Any other kind calls finish on the view
 * model's meal session. For kind 0, nothing is written while timerState is 1. Otherwise the meal
 * id, both adjustment values, the timer mode as text, the items and the clock state are all put
 * before the transaction is marked successful.
 */
package app.cooking.timer;

import android.database.sqlite.SQLiteDatabase;

import app.util.AppLog;

import app.ui2.AdLoadSuspender;
import app.ui2.Meal;
import app.prefs.GradientColors;

public final class CookMealSaveRunnable implements Runnable {

    public final int kind;
    public final CookMealViewModel viewModel;

    public CookMealSaveRunnable(CookMealViewModel cookMealViewModel, int kind) {
        this.kind = kind;
        this.viewModel = cookMealViewModel;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CookMealViewModel cookMealViewModel = viewModel;
                GradientColors.reset();
                // Only a started or paused session is persisted
                if (cookMealViewModel.timerState != 1) {
                    GradientColors gradientColors = null;
                    try {
                        gradientColors = GradientColors.open();
                        gradientColors.putValue("mealId", cookMealViewModel.mealSession.mealId);
                        gradientColors.putValue("adjustmentTime", cookMealViewModel.adjustmentTime);
                        gradientColors.putValue("adjustmentMins", cookMealViewModel.adjustmentMins);
                        int i = cookMealViewModel.timerState;
                        // Maps timerState 2 to STARTED and 3 to PAUSED, and any other value to
                        // null. State 1 never reaches this line because of the check above.
                        gradientColors.putString("fabMode", i != 1 ? i != 2 ? i != 3 ? null : "PAUSED" : "STARTED" : "STOPPED");
                        Meal.writeItems(gradientColors, cookMealViewModel.items);
                        cookMealViewModel.itemsHolder.writeTo(gradientColors);
                        cookMealViewModel.ticker.saveState(gradientColors);
                        ((SQLiteDatabase) gradientColors.database).setTransactionSuccessful();
                    } catch (Exception e) {
                        // A failure while writing is logged and not rethrown.
                        // setTransactionSuccessful is then skipped, so endTransaction in the
                        // finally block rolls back whatever was already put.
                        AppLog.e("CookMealViewModel", "saveState exception", e);
                    } finally {
                        // gradientColors stays null when open itself throws, and then there is no
                        // transaction to end or suspender to close.
                        if (gradientColors != null) {
                            ((SQLiteDatabase) gradientColors.database).endTransaction();
                            ((AdLoadSuspender) gradientColors.suspender).close();
                        }
                    }
                }
                return;
            }
            default:
                viewModel.mealSession.finish();
                return;
        }
    }
}
