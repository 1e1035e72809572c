/*
 * Tests the meal edit screen by driving its UI. start launches the app and dismisses the start-up
 * dialogs, and openNewMeal adds a meal from the list's button. The tests then open the title, item
 * and copy dialogs, fill them in, and confirm. Each result is checked twice: against the visible
 * rows, and against the stored items read on the background handler. runWithScissors blocks the
 * test thread until that handler has run the read, so each check sees the data already written.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AppHandlers;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.DialogScreen;
import app.ui2.CookMealFragment;
import app.ui2.EditMealFragment;
import app.ui2.Meal;
import app.ui2.TimerItem;

/** Job 7: the edit screen of a meal, reached from the meals list by adding a meal. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria."})
public class EditMealTest {

    @Test
    public void titleIsSavedAndShownAndOnlyAnotherMealsNameIsRefused() throws Exception {
        MainActivity a = openNewMeal("Soup");
        // Stores a second meal, so there is another meal's name to refuse.
        MealsListTest.seed("Rice");
        a.findViewById(R.id.meal_title_layout).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Soup", text(dialog, R.id.meal_name_text));
        // Another meal's name is refused with err_recipe_not_found. The meal's own name is
        // accepted, closes the dialog, and saves the new notes.
        assertEquals(a.getString(R.string.err_recipe_not_found), MealsListTest.confirm(dialog, "Rice"));
        ((TextView) dialog.findViewById(R.id.meal_notes_text)).setText("hot");
        assertNull(MealsListTest.confirm(dialog, "Soup"));
        assertFalse(dialog.isShowing());
        assertEquals("hot", meal("Soup").notes);

        a.findViewById(R.id.meal_title_layout).performClick();
        AppRun.idle();
        // Renaming to Stew updates the subtitle and the stored list. Stew keeps the first place
        // ahead of Rice.
        MealsListTest.confirm((AlertDialog) ShadowDialog.getLatestDialog(), "Stew");
        assertEquals("Stew", ((TextView) a.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(List.of("Stew", "Rice"), MealsListTest.saved());
    }

    @Test
    public void anItemIsAddedWithItsMinutesAndABlankNameIsRefused() throws Exception {
        MainActivity a = openNewMeal("Soup");
        a.findViewById(R.id.add_ingredient).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with a blank name keeps the dialog open and sets an error on the name field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(((TextInputLayout) dialog.findViewById(R.id.name_layout)).getError().length() > 0);
        // "12.9" is stored and shown as 12: the fraction is dropped, not rounded up.
        fillItem(dialog, "Rice", "12.9");
        assertEquals(List.of("Rice 12 min"), rows(a));
        assertEquals(List.of("Rice 12"), savedItems("Soup"));
    }

    @Test
    public void anEditedItemIsSaved() throws Exception {
        MainActivity a = openNewMeal("Soup");
        addItem(a, "Rice", "20");
        // Tapping a row opens the item dialog with the row's name and minutes already filled in.
        row(a, 0).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rice", text(dialog, R.id.item_name_text));
        assertEquals("20", text(dialog, R.id.cooking_time_text));
        fillItem(dialog, "Brown rice", "25");
        assertEquals(List.of("Brown rice 25 min"), rows(a));
        assertEquals(List.of("Brown rice 25"), savedItems("Soup"));
    }

    @Test
    public void aDeletedItemComesBackOnUndo() throws Exception {
        MainActivity a = openNewMeal("Soup");
        addItem(a, "Rice", "20");
        addItem(a, "Beans", "30");
        // Deleting removes the row and its stored item at once. Undo puts Rice back at its old
        // first place in both.
        row(a, 0).findViewById(R.id.marker_delete).performClick();
        AppRun.idle();
        assertEquals(List.of("Beans 30 min"), rows(a));
        assertEquals(List.of("Beans 30"), savedItems("Soup"));
        MealsListTest.findText(a.getWindow().getDecorView(), a.getString(R.string.undo)).performClick();
        AppRun.idle();
        assertEquals(List.of("Rice 20 min", "Beans 30 min"), rows(a));
        assertEquals(List.of("Rice 20", "Beans 30"), savedItems("Soup"));
    }

    @Test
    public void aDraggedItemOrderIsSaved() throws Exception {
        MainActivity a = openNewMeal("Soup");
        addItem(a, "Rice", "20");
        addItem(a, "Beans", "30");
        // Dragging row 0 onto position 1 swaps the two items, and the new order is saved.
        MealsListTest.drag((RecyclerView) a.findViewById(R.id.ingredients_edit_recycler), 0, 1);
        assertEquals(List.of("Beans 30 min", "Rice 20 min"), rows(a));
        assertEquals(List.of("Beans 30", "Rice 20"), savedItems("Soup"));
    }

    @Test
    public void aCopyIsRefusedWithoutANewNameAndMadeAndOpenedWithOne() throws Exception {
        MainActivity a = openNewMeal("Soup");
        addItem(a, "Rice", "20");
        AlertDialog dialog = copyDialog(a);
        // A copy needs a name that is neither blank nor taken. A valid name closes the dialog and
        // opens the copy, which holds its own stored items.
        assertEquals(a.getString(R.string.name_empty), MealsListTest.confirm(dialog, " "));
        assertEquals(a.getString(R.string.err_recipe_not_found), MealsListTest.confirm(dialog, "Soup"));
        MealsListTest.confirm(dialog, "Soup 2");
        assertFalse(dialog.isShowing());
        Fragment copy = shown(a);
        assertEquals("Soup 2", ((EditMealFragment) copy).viewModel.session.name);
        assertEquals(List.of("Rice 20 min"), rows(a));
        assertEquals(List.of("Soup", "Soup 2"), MealsListTest.saved());
        assertEquals(List.of("Rice 20"), savedItems("Soup 2"));

        a.getOnBackPressedDispatcher().onBackPressed(); // the original's dialogs save again
        AppRun.idle();
        assertEquals("Soup", ((EditMealFragment) shown(a)).viewModel.session.name);
        addItem(a, "Beans", "30");
        assertEquals(List.of("Rice 20", "Beans 30"), savedItems("Soup"));
    }

    @Test
    public void editingTheOriginalAfterACopyLeavesTheCopyAsItWas() throws Exception {
        MainActivity a = openNewMeal("Soup");
        addItem(a, "Rice", "20");
        AlertDialog dialog = copyDialog(a);
        // Clearing the check box keeps the original open. Editing it afterwards leaves the copy
        // with 20 minutes, so the items were stored separately for each meal.
        dialog.findViewById(R.id.check_open_editor).findViewById(R.id.view_checkBox).performClick(); // stay here
        MealsListTest.confirm(dialog, "Soup 2");
        assertNull(MealsListTest.findText(a.getWindow().getDecorView(), a.getString(R.string.err_new_meal)));
        assertEquals("Soup", ((EditMealFragment) shown(a)).viewModel.session.name);
        row(a, 0).performClick();
        AppRun.idle();
        fillItem((AlertDialog) ShadowDialog.getLatestDialog(), "Rice", "25");
        assertEquals(List.of("Rice 25"), savedItems("Soup"));
        assertEquals(List.of("Rice 20"), savedItems("Soup 2"));
    }

    @Test
    public void theHelpTipShowsOnceAndBackFromANewMealGoesToItsCookScreen() throws Exception {
        MainActivity a = start();
        // The help tip appears for the first new meal only. Back from that meal's editor goes to
        // its cook screen, and a second back returns to the list.
        assertEquals(a.getString(R.string.help_edit_meal), addMeal(a, "Soup"));
        a.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        assertEquals("Soup", ((CookMealFragment) shown(a)).viewModel.mealSession.name);
        a.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        assertTrue(shown(a) instanceof MealsView);
        // No tip this time, yet the editor still opens for the new meal.
        assertNull(addMeal(a, "Stew"));
        assertTrue(shown(a) instanceof EditMealFragment);
    }

    /** Launches the app and closes the start-up prompts, as a user would before going on. */
    static MainActivity start() throws Exception {
        MainActivity a = (MainActivity) AppRun.launch().get();
        // Dismisses the latest dialog while start-up dialogs remain queued, stopping after 10
        // rounds if the queue never empties.
        for (int i = 0; i < 10 && !DialogScreen.queue.isEmpty(); i++) {
            ShadowDialog.getLatestDialog().dismiss();
            AppRun.idle();
        }
        return a;
    }

    private static MainActivity openNewMeal(String name) throws Exception {
        MainActivity a = start();
        addMeal(a, name);
        return a;
    }

    /** Adds a meal from the list's button; closes the help tip and returns its text, if one showed. */
    private static String addMeal(MainActivity a, String name) throws Exception {
        a.findViewById(R.id.fab).performClick();
        AppRun.idle();
        // After confirming, the latest dialog is either the help tip or the name dialog itself.
        // The tip is recognised by its close view.
        MealsListTest.confirm((AlertDialog) ShadowDialog.getLatestDialog(), name);
        Dialog tip = ShadowDialog.getLatestDialog();
        if (!tip.isShowing() || tip.findViewById(R.id.dialog_close) == null) return null;
        String message = text(tip, R.id.message_text);
        tip.findViewById(R.id.dialog_close).performClick();
        AppRun.idle();
        return message;
    }

    /** Opens the copy dialog from the edit screen's toolbar text action. */
    private static AlertDialog copyDialog(MainActivity a) throws Exception {
        // The copy action is found in the toolbar by the text of R.string.reset.
        MealsListTest.findText(a.toolbarHolder.toolbar, a.getString(R.string.reset)).performClick();
        AppRun.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void addItem(MainActivity a, String name, String minutes) throws Exception {
        a.findViewById(R.id.add_ingredient).performClick();
        AppRun.idle();
        fillItem((AlertDialog) ShadowDialog.getLatestDialog(), name, minutes);
    }

    private static void fillItem(AlertDialog dialog, String name, String minutes) throws Exception {
        ((TextView) dialog.findViewById(R.id.item_name_text)).setText(name);
        ((TextView) dialog.findViewById(R.id.cooking_time_text)).setText(minutes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static View row(MainActivity a, int position) throws Exception {
        // Idling first lets the list bind its rows. findViewHolderForAdapterPosition gives null
        // for a position with no laid-out row.
        AppRun.idle();
        return ((RecyclerView) a.findViewById(R.id.ingredients_edit_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(MainActivity a) throws Exception {
        // Advancing one second lets posted and delayed list updates run before the rows are read.
        AppRun.advance(Duration.ofSeconds(1));
        RecyclerView list = a.findViewById(R.id.ingredients_edit_recycler);
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so the result covers the rows on screen, in layout
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title_ingredient)).getText() + " "
                    + ((TextView) row.findViewById(R.id.label_length)).getText());
        }
        return rows;
    }

    private static Meal meal(String name) {
        List<Meal> found = new ArrayList<>();
        // The meals are loaded on the background handler, with the test thread waiting up to 10
        // seconds. get(0) throws if no meal has that name.
        AppHandlers.background().runWithScissors(() -> {
            for (Meal meal : Meal.loadAll()) if (meal.name.equals(name)) found.add(meal);
        }, 10000);
        return found.get(0);
    }

    /** The stored items of a meal as "name minutes", in their saved order. */
    private static List<String> savedItems(String mealName) {
        Meal meal = meal(mealName);
        List<String> items = new ArrayList<>();
        AppHandlers.background().runWithScissors(() -> {
            // The items are fetched on the same handler, so they are read only after any write
            // queued there before them.
            for (TimerItem item : meal.fetchAll()) items.add(item.startName + " " + item.cookingTime);
        }, 10000);
        return items;
    }
}
