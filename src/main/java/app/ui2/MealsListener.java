package app.ui2;

/**
 * The screen a {@link meals.MealsAdapter} belongs to: a MealsView for meal cards or an
 * EditMealFragment for ingredient rows. The holders' click listeners reach the screen through
 * target.
 */
public final class MealsListener {
    public final int kind;
    public final Object target;

    public MealsListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
