/*
 * Supplies a view model for kind. Kinds 0 to 4 return the static instance of the matching view
 * model, which is null when none was constructed or it has been cleared. Any other kind builds a
 * new ItemListViewModel. The creation extras are not read.
 */
package app.cooking.timer;

import kotlin.jvm.functions.Function1;

public final class ViewModelFactory implements Function1 {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object creationExtras) {
        switch (kind) {
            case 0: return CookMealViewModel.instance;
            case 1: return StateViewModel.instance;
            case 2: return ItemViewModel.instance;
            case 3: return MealViewModel.instance;
            case 4: return MealListViewModel.instance;
            default: return new ItemListViewModel();
        }
    }
}
