/*
 * Holds the edit-meal screen's views as plain Views. PairCallback kind 6 casts and wires them each
 * time the meal's item list arrives.
 */
package bindings;

import android.view.View;

/** Views of fragment_edit_meal. headerText shows the meal's title above the ingredients. */
public final class EditMealBinding {
    public final View root;
    public final View addIngredient;
    public final View fab;
    public final View ingredientList;
    public final View info;
    public final View titleLayout;
    /**
     * PairCallback sets it to the session's name on every list change.
     */
    public final View headerText;

    public EditMealBinding(View root, View addIngredient, View fab, View ingredientList, View info,
                           View titleLayout, View headerText) {
        this.root = root;
        this.addIngredient = addIngredient;
        this.fab = fab;
        this.ingredientList = ingredientList;
        this.info = info;
        this.titleLayout = titleLayout;
        this.headerText = headerText;
    }
}
