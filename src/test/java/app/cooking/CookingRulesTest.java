/*
 * Checks the cook screen's timing rules without showing a screen. CookingItemList turns meal items
 * into timers with start offsets, CookMealViewModel.updateTimes marks timers due and labels them,
 * CookingClock ticks on a 10 s grid, and a due timer rings through AppActions' ringtone. Time
 * moves with the main looper's idleFor, which also advances the shadow clock.
 */
package app.cooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.Ringtone;
import android.os.Looper;
import android.text.format.DateFormat;

import com.fentaria.cookingtimer.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.ItemCallback;
import app.cooking.timer.CookMealViewModel;
import app.launcher.LauncherHelper;
import app.ui.AppActions;
import app.ui2.CookMealFragment;
import app.ui2.CookingClock;
import app.ui2.CookingTimer;
import app.ui2.SettingsStore;
import app.ui2.TimerItem;
import ui.SnackbarHelper;

/** The rules the cook screen rests on: start times, falling due, the 10 s clock and ringing. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "meals.", "com.fentaria.", "ui.", "sorting.", "status."})
public class CookingRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // Called before each test, since the tests read static state such as
        // CookingItemList.hasStartConfirm() and AppActions.finished.
        AppRun.newProcess();
    }

    private static TimerItem item(long id, String name, String finishName, int startAfter, int cookingTime, int endBefore) {
        TimerItem item = new TimerItem();
        item.itemId = id;
        item.startName = name;
        item.finishName = finishName;
        item.startAfter = startAfter;
        item.cookingTime = cookingTime;
        item.endBefore = endBefore;
        return item;
    }

    /** A cook session of the items, started, with no screen. */
    private CookMealViewModel started(TimerItem... items) {
        CookMealViewModel vm = new CookMealViewModel(RuntimeEnvironment.getApplication());
        vm.itemsHolder = new CookingItemList(context, new ArrayList<>(Arrays.asList(items)), new ItemCallback(vm, 1));
        // Kind 25 points the view model at a CookMealFragment, the cook screen whose buttons
        // setState sets.
        vm.fragmentRef = new SnackbarHelper(new CookMealFragment(), 25);
        // Session state 2 and timer status 2 make the session started; a freshly built list has
        // every timer at status 1, as the first test shows.
        vm.timerState = 2;
        for (Object t : (ArrayList) vm.itemsHolder.items) ((CookingTimer) t).status = 2;
        return vm;
    }

    private static List<String> timers(CookingItemList list) {
        List<String> out = new ArrayList<>();
        for (Object o : (ArrayList) list.items) {
            CookingTimer t = (CookingTimer) o;
            // Each timer reads as name@offset in minutes, then its label if set, then s and its
            // status, e.g. Roast@10 +10 s2.
            out.add(t.name + "@" + t.duration + (t.label == null ? "" : " " + t.label) + " s" + t.status);
        }
        return out;
    }

    private static CookingTimer timer(CookMealViewModel vm, int index) {
        return (CookingTimer) ((ArrayList) vm.itemsHolder.items).get(index);
    }

    @Test
    public void startTimesMakeAllItemsFinishTogether() {
        // The roast (10 + 40 + 5) is the longest item: the meal lasts 55 minutes.
        CookingItemList list = new CookingItemList(context, new ArrayList<>(Arrays.asList(
                item(1, "Rice", "Drain rice", 0, 15, 0),
                item(2, "Salad", null, 0, 5, 10),
                item(3, "Roast", "", 10, 40, 5))), null);
        // The total is the longest span: Roast 10+40+5=55, Rice 15, Salad 5+10=15.
        assertEquals(55, list.totalTime);
        // Each start is the total minus endBefore minus cookingTime (Rice 55-0-15=40, Salad
        // 55-10-5=40); a finish timer comes at start plus cookingTime, with none for a null finish
        // name and a default name for an empty one.
        assertEquals(Arrays.asList("Roast@10 s1", "Rice@40 s1", "Salad@40 s1", "Roast - done@50 s1",
                "Drain rice@55 s1", "Meal finished@55 s1"), timers(list));

        CookingItemList empty = new CookingItemList(context, new ArrayList(), null);
        assertEquals(Arrays.asList("Meal finished@0 s1"), timers(empty));
    }

    @Test
    public void dueTimersWaitForConfirmAndShowClockOrMinutes() {
        CookMealViewModel vm = started(item(1, "Roast", null, 10, 40, 0), item(2, "Rice", null, 0, 15, 0));
        vm.showClock = false;
        // The total is 50, so Rice starts at 50-15=35; one ms before Roast's 10 min nothing is
        // due, and each label shows its timer's minute.
        vm.updateTimes(Duration.ofMinutes(10).toMillis() - 1);
        assertEquals("[Roast@10 +10 s2, Rice@35 +35 s2, Meal finished@50 +50 s2]", timers(vm.itemsHolder).toString());
        assertFalse(CookingItemList.hasStartConfirm());

        // Time doesn't move before the next call, so this is the moment Roast falls due, later
        // expected as its clock label.
        long dueAt = ShadowSystem.currentTimeMillis();
        vm.updateTimes(Duration.ofMinutes(10).toMillis());
        assertEquals("Roast@10 +10 s3", timers(vm.itemsHolder).get(0));
        assertTrue(CookingItemList.hasStartConfirm());
        assertTrue("a due timer rings", AppActions.finished);

        // Adjusting 5 minutes later takes the start back until the new due time.
        vm.adjustmentTime = 5;
        // An adjustment of 5 moves every due time 5 minutes later, so at 10 min Roast goes back
        // from status 3 to 2.
        vm.updateTimes(Duration.ofMinutes(10).toMillis());
        assertEquals("[Roast@10 +15 s2, Rice@35 +40 s2, Meal finished@50 +55 s2]", timers(vm.itemsHolder).toString());
        assertFalse(CookingItemList.hasStartConfirm());
        vm.adjustmentTime = -15;
        // With -15, Roast's due minute is 10-15=-5, already past at elapsed 0.
        vm.updateTimes(0);
        assertEquals("Roast@10 +0 s3", timers(vm.itemsHolder).get(0));

        // Clock labels: a waiting timer shows when it falls due; a due one the time it fell due.
        vm.showClock = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        vm.updateTimes(0);
        String format = vm.is24Hour ? "HH:mm" : "h:mm";
        assertEquals(DateFormat.format(format, dueAt).toString(), timer(vm, 0).label);
        // Rice falls due at 35-15=20 minutes, counted from the moment of this updateTimes(0).
        assertEquals(DateFormat.format(format, ShadowSystem.currentTimeMillis() + Duration.ofMinutes(20).toMillis()).toString(),
                timer(vm, 1).label);
    }

    @Test
    public void clockTicksOnAFixedTenSecondGrid() {
        CookMealViewModel vm = started(item(1, "Rice", null, 0, 15, 0));
        CookingClock clock = new CookingClock(new LauncherHelper(vm, 7));
        vm.ticker = clock;
        clock.paused = false;
        clock.lastUpdate = ShadowSystem.currentTimeMillis();
        // The first tick runs 3 s late: the next one still comes on the grid, 7 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        clock.tick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13000, clock.cookingTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven more seconds reach the 20 s grid point, so the late tick didn't shift the grid.
        assertEquals(20000, clock.cookingTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(50000, clock.cookingTime);
    }

    /** A sound that plays until the test says it has ended. */
    public static final class Sound extends Ringtone {
        /**
         * Counts play calls, so the test can tell a restart from a sound still playing.
         */
        public int plays;
        public boolean playing;

        public Sound(Context context) {
            super(context, false);
        }

        @Override
        public void play() {
            plays++;
            playing = true;
        }

        @Override
        public void stop() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }

    @Test
    public void dueTimerRingsInALoopOnlyWithTheLoopSetting() {
        Sound sound = new Sound(context);
        // Due timers ring through AppActions.ringtone, so every play is counted here.
        AppActions.ringtone = sound;
        CookMealViewModel vm = started(item(1, "Rice", null, 0, 15, 0));
        vm.updateTimes(0);
        sound.playing = false; // the sound ends: it starts again until the start is confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the loop setting left on, a sound that has ended is played again within a second,
        // making 2 plays.
        assertEquals(2, sound.plays);
        timer(vm, 0).status = 4; // confirmed
        ((ItemCallback) vm.itemsHolder.extra).onItemChanged(0);
        assertFalse(sound.playing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, sound.plays);

        // With playAlertLoop false, the new session's due Rice plays once (3 in all) and is not
        // restarted after it ends.
        SettingsStore.prefs.edit().putBoolean("playAlertLoop", false).apply();
        vm = started(item(1, "Rice", null, 0, 15, 0));
        vm.updateTimes(0);
        sound.playing = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, sound.plays);
    }
}
