package app.handlers;

/**
 * Keeps the meals list fragment for the list's view model, so background tasks that finish a
 * change (TaskRunnable 11) can reach the screen that asked for it.
 */
public final class MealsHandler {
    public final int kind;
    public final Object fragment;

    public MealsHandler(Object fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
