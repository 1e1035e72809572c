/*
 * Drives the cook screen through the real activity: launchWithMeal stores a two-item meal before
 * launching, and a tap on its name opens the cook screen. The helpers then read
 * CookMealViewModel.instance, rendering timers as "name label status", floating buttons as a bit
 * string, and the dialogs that toolbar menu items open. AppRun.advance moves the main looper's
 * clock so that timers fall due. The tests then check statuses, labels, buttons, ringing, and
 * state across stop and relaunch. In the assertions, status 1 is not started, 2 is waiting, 3 is
 * due and awaiting confirmation, and 4 is confirmed.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cooking.CookingRulesTest;
import app.cooking.timer.CookMealViewModel;
import app.databinding.CookMealBinding;
import app.ui.AppActions;
import app.ui.DatabaseHelper;
import app.ui2.CookMealFragment;
import app.ui2.CookingTimer;
import app.ui2.EditMealFragment;
import app.ui2.Meal;
import app.ui2.SettingsStore;
import app.ui2.TimerItem;

/** Jobs 8 and 9: cooking a meal from the meals list, and its state kept while the app is away. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria.", "ui.", "sorting.", "status."})
public class CookMealTest {

    /** Stores a meal (sauce 20 min after 5 min, pasta 10 min) and launches the app with it listed. */
    private static ActivityController<? extends Activity> launchWithMeal() throws Exception {
        // The database must be open before Meal.create runs. AppRun.launch calls newProcess again,
        // which drops the helper, but the stored rows stay in this test's data folder, so the
        // launched app lists the meal.
        AppRun.newProcess();
        DatabaseHelper.open(RuntimeEnvironment.getApplication());
        Meal meal = Meal.create("Pasta dinner", null);
        TimerItem sauce = new TimerItem();
        sauce.startName = "Sauce";
        // The sauce gets an empty finish name and the pasta none. Only the sauce produces a "Sauce
        // - done" timer.
        sauce.finishName = "";
        sauce.cookingTime = 20;
        sauce.startAfter = 5;
        meal.addItem(sauce);
        TimerItem pasta = new TimerItem();
        pasta.startName = "Pasta";
        pasta.cookingTime = 10;
        meal.addItem(pasta);
        return AppRun.launch();
    }

    /** Taps the clickable view holding the text, as a user taps what the screen shows. */
    private static void tap(Activity activity, String text) throws Exception {
        press(activity, text, false);
    }

    private static void press(Activity activity, String text, boolean longPress) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Lays the window out at a fixed 1080 by 1920 size so that list rows exist and have bounds
        // before the text search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View view = MealsListTest.findText(root, text);
        while (!(longPress ? view.isLongClickable() : view.isClickable())) view = (View) view.getParent();
        if (longPress) view.performLongClick();
        else view.performClick();
        // Runs the work that the click posted to the background and main threads.
        AppRun.idle();
    }

    private static CookMealBinding screen() {
        // Valid only while the cook screen is the fragment held by the view model.
        return ((CookMealFragment) CookMealViewModel.instance.fragmentRef.target).binding;
    }

    /** Each timer as "name label status". */
    private static List<String> timers() {
        List<String> out = new ArrayList<>();
        // The raw casts are needed because the holder's list is untyped here.
        for (Object o : (ArrayList) CookMealViewModel.instance.itemsHolder.items) {
            CookingTimer t = (CookingTimer) o;
            out.add(t.name + " " + t.label + " " + t.status);
        }
        return out;
    }

    private static CookingTimer timer(int index) {
        return (CookingTimer) ((ArrayList) CookMealViewModel.instance.itemsHolder.items).get(index);
    }

    /** Which of start, reset, pause and confirm/resume are shown, as 1s and 0s. */
    private static String buttons() {
        CookMealBinding b = screen();
        String s = "";
        // The order is primary, secondary, tertiary, quaternary. "1000" is start only, "0110" is
        // reset and pause, and "0101" is reset and confirm or resume.
        for (Object fab : new Object[] {b.fabPrimary, b.fabSecondary, b.fabTertiary, b.fabQuaternary}) {
            s += ((View) fab).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return s;
    }

    /** Picks an item of the cook screen's toolbar menu and returns the dialog it opens. */
    private static AlertDialog menu(int id) throws Exception {
        CookMealFragment f = (CookMealFragment) CookMealViewModel.instance.fragmentRef.target;
        // performIdentifierAction returns true only if the menu item was handled. The dialog it
        // opens is then the latest one shown.
        assertTrue(f.toolbarBinding.toolbar.getMenu().performIdentifierAction(id, 0));
        AppRun.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void cookAMeal() throws Exception {
        Activity activity = launchWithMeal().get();
        tap(activity, "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        CookMealBinding b = screen();
        b.helpView.performClick(); // relative minutes instead of clock times
        AppRun.idle();
        // Worked example: the sauce starts at +5 and cooks for 20 minutes, so it is done at +25.
        // The pasta's 10 minutes are placed to end at +25 as well, so it starts at +15. All four
        // timers have status 1 before start.
        assertEquals("[Sauce +5 1, Pasta +15 1, Sauce - done +25 1, Meal finished +25 1]", timers().toString());
        assertEquals("1000", buttons());
        // A long press marks the sauce to pause the cook when it falls due.
        press(activity, "Sauce", true); // pause when the sauce is due
        assertTrue(timer(0).pauseOnStart);

        b.fabPrimary.performClick();
        AppRun.idle();
        assertEquals("0110", buttons());
        assertFalse(AppActions.finished);
        // After 5 minutes the sauce is due (status 3) and rings. Because of pauseOnStart, the cook
        // then waits for confirmation.
        AppRun.advance(Duration.ofMinutes(5));
        assertEquals("Sauce +5 3", timers().get(0));
        assertEquals("+5", ((TextView) b.timeView).getText().toString());
        assertTrue("due timer rings in a loop by default", AppActions.finished);
        assertEquals("paused until confirmed", "0101", buttons());

        b.fabQuaternary.performClick(); // confirm the start
        AppRun.idle();
        assertEquals("Sauce +5 4", timers().get(0));
        assertFalse(AppActions.finished);
        assertEquals("0110", buttons());

        // While paused, the 3 minutes do not count, so the time stays at +5. After resuming, 5
        // minutes plus 70 seconds gives 6:10, which shows as +6.
        b.fabTertiary.performClick(); // pause: the clock stands still
        AppRun.advance(Duration.ofMinutes(3));
        assertEquals("0101", buttons());
        assertEquals("+5", ((TextView) b.timeView).getText().toString());
        b.fabQuaternary.performClick(); // resume
        AppRun.advance(Duration.ofSeconds(70));
        assertEquals("0110", buttons());
        assertEquals("+6", ((TextView) b.timeView).getText().toString());

        // With a step of 10, fabExtra moves the pending items 10 minutes later: the pasta goes
        // from +15 to +25 and the two finish marks from +25 to +35. The confirmed sauce stays at
        // +5. fabMore then brings the pasta back to +15.
        b.timeButton.performClick(); // step 1 -> 10
        AppRun.idle();
        assertEquals("10", ((TextView) b.timeButton).getText().toString());
        b.fabExtra.performClick();
        AppRun.idle();
        assertEquals("[Sauce +5 4, Pasta +25 2, Sauce - done +35 2, Meal finished +35 2]", timers().toString());
        b.fabMore.performClick();
        AppRun.idle();
        assertEquals("Pasta +15 2", timers().get(1));

        // Reset only opens a question at first, so the sauce keeps status 4 until the dialog's
        // reset action is tapped. After that every timer is back at status 1, the buttons read
        // "1000", and the time reads "+0".
        b.fabSecondary.performClick(); // reset asks first
        AppRun.idle();
        assertEquals("Sauce +5 4", timers().get(0));
        tap(activity, activity.getString(R.string.cook_reset_action));
        assertEquals("[Sauce +5 1, Pasta +15 1, Sauce - done +25 1, Meal finished +25 1]", timers().toString());
        assertEquals("1000", buttons());
        assertEquals("+0", ((TextView) b.timeView).getText().toString());
    }

    @Test
    public void withoutBackgroundSoundADueItemIsSilentWhileAwayAndRingsOnReturn() throws Exception {
        ActivityController<? extends Activity> c = launchWithMeal();
        // Sound is a test double that counts plays. Setting it as the ringtone lets the test count
        // rings, with background sound switched off.
        SettingsStore.prefs.edit().putBoolean("backgroundSound", false).apply();
        CookingRulesTest.Sound sound = new CookingRulesTest.Sound(c.get());
        AppActions.ringtone = sound;
        tap(c.get(), "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        screen().fabPrimary.performClick();
        // The activity is sent to the background before the sauce falls due at 5 minutes. At 6
        // minutes it is due but has not played, and it plays only after start and resume.
        c.pause().stop();
        AppRun.advance(Duration.ofMinutes(6));
        assertEquals("Sauce", timer(0).name);
        assertEquals(3, timer(0).status);
        assertEquals(0, sound.plays);
        c.start().resume();
        AppRun.advance(Duration.ofSeconds(2));
        assertTrue(sound.plays > 0);
    }

    @Test
    public void cookStateSavedAndRestored() throws Exception {
        ActivityController<? extends Activity> first = launchWithMeal();
        tap(first.get(), "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        screen().fabPrimary.performClick();
        AppRun.advance(Duration.ofMinutes(6));
        screen().fabQuaternary.performClick(); // sauce started
        screen().timeButton.performClick();
        screen().fabExtra.performClick(); // pasta 10 min later
        AppRun.idle();
        List<String> before = timers();
        // The cooking time is recorded so the test can show later that the clock kept running
        // while the app was gone.
        long cooked = CookMealViewModel.instance.ticker.cookingTime;

        first.pause().stop().destroy(); // leave: the state is saved on stop
        AppRun.idle();
        AppRun.advance(Duration.ofMinutes(2));
        // The activity was destroyed, so everything checked below has to come from saved state
        // rather than from the old screen.
        Activity again = AppRun.launch().get(); // return: the running cook comes back
        AppRun.advance(Duration.ofSeconds(1));

        CookMealViewModel restored = CookMealViewModel.instance;
        assertEquals(2, restored.timerState);
        assertEquals(10, restored.adjustmentTime);
        assertEquals(before, timers());
        assertEquals("0110", buttons());
        // Worked example: the 2 minutes spent away must be added, so the cooking time is at least
        // the recorded value plus 120000 ms.
        assertTrue(restored.ticker.cookingTime >= cooked + Duration.ofMinutes(2).toMillis());
        assertTrue(MealsListTest.findText(again.getWindow().getDecorView(), "Pasta dinner") != null); // its title

        // Back while running only opens a question, so timerState stays 2 until the dialog's pause
        // action is chosen. It then drops to 1 and the meals list shows.
        again.onBackPressed(); // back while running asks first
        AppRun.idle();
        assertEquals(2, restored.timerState);
        tap(again, again.getString(R.string.title_pause));
        AppRun.advance(Duration.ofSeconds(1));
        assertEquals(1, restored.timerState);
        View addMeal = MealsListTest.findText(again.getWindow().getDecorView(), again.getString(R.string.add_meal));
        assertTrue("back on the meals list", addMeal != null && addMeal.isShown());
    }

    @Test
    public void theMenuCopiesTheMealUnderANewNameAndOpensTheCopy() throws Exception {
        MainActivity a = (MainActivity) launchWithMeal().get();
        tap(a, "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        // confirm returns the error shown, or null on success: a blank name gives name_empty, an
        // existing name gives err_recipe_not_found, and a new name makes the copy and opens it
        // with both items.
        AlertDialog dialog = menu(R.id.cook_copy);
        assertEquals(a.getString(R.string.name_empty), MealsListTest.confirm(dialog, " "));
        assertEquals(a.getString(R.string.err_recipe_not_found), MealsListTest.confirm(dialog, "Pasta dinner"));
        assertNull(MealsListTest.confirm(dialog, "Pasta lunch"));
        EditMealFragment copy = (EditMealFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals("Pasta lunch", copy.viewModel.session.name);
        assertEquals(2, copy.viewModel.session.fetchAll().size());
    }

    @Test
    public void aCopyKeptOffTheEditorShowsNoError() throws Exception {
        MainActivity a = (MainActivity) launchWithMeal().get();
        tap(a, "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        AlertDialog dialog = menu(R.id.cook_copy);
        // Clearing the check box keeps the cook screen open. The copy is still stored as the last
        // meal with both items, and no new-meal error appears.
        dialog.findViewById(R.id.check_open_editor).findViewById(R.id.view_checkBox).performClick(); // stay here
        assertNull(MealsListTest.confirm(dialog, "Pasta lunch"));
        assertNull(MealsListTest.findText(a.getWindow().getDecorView(), a.getString(R.string.err_new_meal)));
        assertEquals(2, Meal.loadAll().getLast().fetchAll().size());
    }

    @Test
    public void theMenuRenamesTheMealInTheTitleAndTheStore() throws Exception {
        Activity a = launchWithMeal().get();
        tap(a, "Pasta dinner");
        AppRun.advance(Duration.ofSeconds(1));
        AlertDialog dialog = menu(R.id.cook_rename);
        // The rename dialog starts with the current name. The new name and the notes reach both
        // the toolbar title and the only stored meal.
        assertEquals("Pasta dinner", ((TextView) dialog.findViewById(R.id.meal_name_text)).getText().toString());
        ((TextView) dialog.findViewById(R.id.meal_notes_text)).setText("for four");
        assertNull(MealsListTest.confirm(dialog, "Pasta supper"));
        CookMealFragment f = (CookMealFragment) CookMealViewModel.instance.fragmentRef.target;
        assertEquals("Pasta supper", f.toolbarBinding.toolbar.getTitle().toString());
        Meal stored = Meal.loadAll().getFirst();
        assertEquals("Pasta supper for four", stored.name + " " + stored.notes);
    }
}
