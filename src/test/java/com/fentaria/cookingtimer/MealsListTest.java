/*
 * Drives the main activity through its meals list under Robolectric: launch with and without
 * stored meals, the add dialog, delete with undo, drag reordering and tapping a row. Each test
 * starts the app once, stores meals with seed on the background handler, then starts again so the
 * new launch reads them. saved reads the stored names back the same way, so the checks compare
 * what the list shows with what is persisted. The helpers act as a user would, with clicks, typing
 * into dialog fields and synthesized touch streams, and they idle or advance AppRun between steps.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AppHandlers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui2.CookMealFragment;
import app.ui2.EditMealFragment;
import app.ui2.Meal;
import app.ui2.NavDrawerPage;

/** Jobs 1, 4, 5 and 6: launch, the meals list, adding, deleting with undo, reordering, opening. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria."})
public class MealsListTest {

    @Test
    public void launchShowsSavedMealsInOrderAndTheDrawerToolbar() throws Exception {
        MainActivity a = start();
        assertTrue(shown(a) instanceof MealsView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_meals_text).getVisibility());
        // With no meals stored, the list has no child rows and the empty-state text is visible.
        assertEquals(List.of(), rows(a));

        seed("Stew", "Rice");
        // The new launch shows the two seeded meals in the order seed stored them, and the
        // empty-state text is gone.
        a = start();
        assertEquals(List.of("Stew", "Rice"), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.no_meals_text).getVisibility());
        assertTrue(a.toolbarHolder instanceof NavDrawerPage);
        MaterialToolbar toolbar = a.toolbarHolder.toolbar;
        assertEquals(a.getString(R.string.app_name), toolbar.getTitle().toString());
        DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.nav_drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // navButton takes the first ImageButton child of the toolbar. settle then lets the drawer
        // finish moving before isDrawerOpen is checked.
        navButton(toolbar).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void addRefusesEmptyAndExistingNamesAndOpensTheEditScreen() throws Exception {
        start();
        seed("Soup");
        MainActivity a = start();
        a.findViewById(R.id.fab).performClick();
        AppRun.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Whitespace-only input counts as empty. " Soup " matches the stored Soup once it is
        // trimmed. Both cases leave the dialog open, and the duplicate case reports the
        // err_recipe_not_found string.
        assertEquals(a.getString(R.string.name_empty), confirm(dialog, "   "));
        assertEquals(a.getString(R.string.err_recipe_not_found), confirm(dialog, " Soup "));
        // " Stew " is accepted, stored trimmed as Stew after Soup, and the edit screen opens for
        // it.
        confirm(dialog, " Stew ");
        assertFalse(dialog.isShowing());
        Fragment edit = shown(a);
        assertTrue(edit instanceof EditMealFragment);
        assertEquals("Stew", ((EditMealFragment) edit).viewModel.session.name);
        assertEquals(List.of("Soup", "Stew"), saved());
    }

    @Test
    public void aNewMealAtTheEndOfALongListIsShownOnReturn() throws Exception {
        start();
        // Thirty meals make a long list, and rows reads only attached child views, so the new last
        // row can match only if the list scrolls to it on return.
        String[] names = new String[30];
        for (int i = 0; i < names.length; i++) names[i] = "Meal " + i;
        seed(names);
        MainActivity a = start();
        a.findViewById(R.id.fab).performClick();
        AppRun.idle();
        confirm((AlertDialog) ShadowDialog.getLatestDialog(), "Stew");
        for (int i = 0; i < 2; i++) { // editor, then its cook screen
            a.getOnBackPressedDispatcher().onBackPressed();
            AppRun.idle();
        }
        assertTrue(shown(a) instanceof MealsView);
        List<String> rows = rows(a);
        assertEquals("Stew", rows.get(rows.size() - 1));
    }

    @Test
    public void deleteThenUndoRestoresTheRowAndTheDatabase() throws Exception {
        start();
        seed("Soup", "Stew", "Rice");
        MainActivity a = start();
        // Row 1 is Stew. Its delete marker removes it from both the list and the database at once,
        // and the undo control is found anywhere in the window by its text.
        row(a, 1).findViewById(R.id.marker_delete).performClick();
        AppRun.idle();
        assertEquals(List.of("Soup", "Rice"), rows(a));
        assertEquals(List.of("Soup", "Rice"), saved());
        View undo = findText(a.getWindow().getDecorView(), a.getString(R.string.undo));
        // Undo puts Stew back at its former position 1, not at the end, in the list and in storage
        // alike.
        undo.performClick();
        AppRun.idle();
        assertEquals(List.of("Soup", "Stew", "Rice"), rows(a));
        assertEquals(List.of("Soup", "Stew", "Rice"), saved());
    }

    @Test
    public void aDraggedOrderSurvivesARestart() throws Exception {
        start();
        seed("Soup", "Stew", "Rice");
        MainActivity a = start();
        // Dragging row 0 to row 2 moves Soup below the other two, so [Soup, Stew, Rice] becomes
        // [Stew, Rice, Soup].
        drag((RecyclerView) a.findViewById(R.id.meals_recycler), 0, 2);
        assertEquals(List.of("Stew", "Rice", "Soup"), rows(a));
        // A new launch reloads from storage, so seeing the same order shows that the drag was
        // persisted.
        a = start();
        assertEquals(List.of("Stew", "Rice", "Soup"), rows(a));
    }

    @Test
    public void aTapOpensTheCookScreenForThatMeal() throws Exception {
        start();
        seed("Soup", "Stew");
        MainActivity a = start();
        // Row 1 is Stew, so the cook screen that opens must hold a session named Stew.
        row(a, 1).performClick();
        AppRun.idle();
        Fragment cook = shown(a);
        assertTrue(cook instanceof CookMealFragment);
        assertEquals("Stew", ((CookMealFragment) cook).viewModel.mealSession.name);
    }

    private static MainActivity start() throws Exception {
        return (MainActivity) AppRun.launch().get();
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Stores meals the way the app does, on its database thread. */
    static void seed(String... names) {
        // runWithScissors runs the block on the background handler's thread and blocks this thread
        // until the block finishes or 10000 ms pass, so the meals are stored before the test
        // continues.
        AppHandlers.background().runWithScissors(() -> {
            for (String name : names) Meal.create(name, null);
        }, 10000);
    }

    static List<String> saved() {
        List<String> names = new ArrayList<>();
        // The same blocking call is used here: names is filled on the background thread and
        // returned only after that call comes back.
        AppHandlers.background().runWithScissors(() -> {
            for (Meal meal : Meal.loadAll()) names.add(meal.name);
        }, 10000);
        return names;
    }

    private static View row(MainActivity a, int position) throws Exception {
        // Idling first lets pending adapter updates bind their view holders.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would throw here.
        AppRun.idle();
        return ((RecyclerView) a.findViewById(R.id.meals_recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(MainActivity a) throws Exception {
        // A second is advanced before reading, so pending list changes are laid out first.
        AppRun.advance(Duration.ofSeconds(1));
        RecyclerView list = a.findViewById(R.id.meals_recycler);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are not part of the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title_meal)).getText().toString());
        }
        return names;
    }

    /** Types a name into the name dialog and presses OK; returns the error of a dialog left open. */
    static String confirm(AlertDialog dialog, String name) throws Exception {
        ((TextView) dialog.findViewById(R.id.meal_name_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // A closed dialog means the name was accepted, and null is returned. An open one holds an
        // error, which String.valueOf turns into text and which reads "null" if none is set.
        if (!dialog.isShowing()) return null;
        return String.valueOf(((TextInputLayout) dialog.findViewById(R.id.name_layout)).getError());
    }

    private static ImageButton navButton(ViewGroup toolbar) {
        // The first ImageButton child is taken as the navigation icon. If there is none, an
        // AssertionError is thrown.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return (ImageButton) toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    private static void settle(DrawerLayout drawer) throws Exception {
        // 60 rounds of 20 ms give the drawer 1.2 s in all. computeScroll is called in each round
        // to step its settling motion.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            AppRun.advance(Duration.ofMillis(20));
        }
    }

    /** Long-presses row from and drags it over row to, then lets go, as a finger would. */
    static void drag(RecyclerView list, int from, int to) throws Exception {
        View start = list.findViewHolderForAdapterPosition(from).itemView;
        float x = start.getWidth() / 2f;
        // getTop is relative to the list, so y is the row's vertical centre in the list's own
        // coordinates, where the events are dispatched.
        float y = start.getTop() + start.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The down event is followed by a second with no movement, so it is held long enough to
        // count as a long press before any move.
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        AppRun.advance(Duration.ofSeconds(1));
        // For each row crossed, the finger moves to three quarters of the way down the next row in
        // five equal moves 50 ms apart. For example, dragging from 0 to 2 crosses row 1 and then
        // row 2, ending 75% into row 2.
        for (int i = from; i < to; i++) {
            View next = list.findViewHolderForAdapterPosition(i + 1).itemView;
            float target = next.getTop() + next.getHeight() * 0.75f;
            for (int step = 1; step <= 5; step++) {
                // Every event reuses down as its down time, so all of them belong to one gesture.
                touch(list, down, MotionEvent.ACTION_MOVE, x, y + (target - y) * step / 5);
                AppRun.advance(Duration.ofMillis(50));
            }
            y = target;
        }
        // After release, a second is advanced so the drop settles before the caller reads rows.
        touch(list, down, MotionEvent.ACTION_UP, x, y);
        AppRun.advance(Duration.ofSeconds(1));
    }

    private static void touch(RecyclerView list, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        // The event is recycled only after dispatch, which returns it to MotionEvent's pool.
        event.recycle();
    }

    static View findText(View view, String text) {
        // contentEquals compares the characters whatever the CharSequence type is. The search is
        // depth-first, the first match wins, and null means no view carries the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
