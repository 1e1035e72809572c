/*
 * Applies one action to a Meal, chosen by kind. Kind 0 calls finish, kind 1 calls
 * setStarted(true), and any other kind calls setStarted(false). Storing the meal and kind lets the
 * call be posted or run later as a Runnable.
 */
package app.cooking.timer;

import app.ui2.Meal;

public final class TimerActionRunnable implements Runnable {

    public final int kind;
    public final Meal meal;

    public TimerActionRunnable(Meal meal, int kind) {
        this.kind = kind;
        this.meal = meal;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                meal.finish();
                return;
            }
            case 1: {
                meal.setStarted(true);
                return;
            }
            default: {
                meal.setStarted(false);
                return;
            }
        }
    }
}
