/*
 * Tests the navigation drawer on the main activity. The toolbar's navigation icon toggles the
 * drawer, and back closes it without finishing the activity. Each header entry acts only once the
 * drawer has fully closed: choose taps an entry, asserts that no activity was started and no
 * DialogScreen queued before settle, and only then do the tests check the outcome. The outcomes
 * are a settings fragment, the welcome dialog, a mail chooser or a store page. The rate entry
 * stays invisible until a showRating preference is stored, and using it leaves -1 in ratingCount.
 */
package com.fentaria.cookingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.DialogScreen;
import app.ui2.SettingsFragment;
import app.ui2.SettingsStore;

/** Job 3: the drawer opened from the meals toolbar; each entry acts once the drawer has closed. */
@RunWith(RobolectricTestRunner.class)
public class NavDrawerTest {

    private static void settle(NavDrawer drawer) throws Exception {
        // 60 rounds of 20 ms make 1.2 s in all. computeScroll runs after each advance so the
        // drawer's motion steps forward.
        for (int i = 0; i < 60; i++) {
            AppRun.advance(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Taps the toolbar's navigation icon and lets the drawer move. */
    private static NavDrawer tapNavIcon(MainActivity activity) throws Exception {
        ArrayList<View> nav = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION makes findViewsWithText match the navigation icon by
        // its content description, and the first match is clicked.
        activity.toolbarHolder.toolbar.findViewsWithText(nav, activity.toolbarHolder.toolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        nav.get(0).performClick();
        // The same drawer is returned on every call. settle lets it finish opening or closing
        // before the caller checks it.
        NavDrawer drawer = (NavDrawer) activity.binding.navDrawer;
        settle(drawer);
        return drawer;
    }

    /** Opens the drawer, taps the entry and checks nothing has happened while the drawer still closes. */
    private static void choose(MainActivity activity, Object entry) throws Exception {
        NavDrawer drawer = tapNavIcon(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((View) entry).performClick();
        AppRun.idle();
        // These checks run right after the click and before settle, so an entry that acted while
        // the drawer was still open would fail here.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertTrue(DialogScreen.queue.isEmpty());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static Object shownFragment(MainActivity activity) {
        // content is cast to View so that its id can locate the fragment shown inside it.
        return activity.getSupportFragmentManager().findFragmentById(((View) activity.binding.content).getId());
    }

    private static String texts(View root) {
        List<String> texts = new ArrayList<>();
        AppRun.collectTexts(root, texts);
        return texts.toString();
    }

    @Test
    public void navIconOpensAndClosesTheDrawerAndBackClosesIt() throws Exception {
        MainActivity activity = EditMealTest.start();
        NavDrawer drawer = tapNavIcon(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The second tap closes the drawer. The third reopens it so that back has an open drawer
        // to close.
        tapNavIcon(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        tapNavIcon(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer consumes the back press, so the activity must not be finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsEntryShowsSettings() throws Exception {
        MainActivity activity = EditMealTest.start();
        choose(activity, ((NavDrawer) activity.binding.navDrawer).headerBinding.fourth);
        assertTrue(shownFragment(activity) instanceof SettingsFragment);
    }

    @Test
    public void helpEntryShowsTheWelcomePages() throws Exception {
        MainActivity activity = EditMealTest.start();
        choose(activity, ((NavDrawer) activity.binding.navDrawer).headerBinding.second);
        // The help entry queues the welcome pages under the key WelcomeView and shows them as a
        // dialog.
        assertEquals("WelcomeView", DialogScreen.queue.get(0).key);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactEntryMailsSupportOrReportsNoMailApp() throws Exception {
        MainActivity activity = EditMealTest.start();
        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // first tap reports in the window that no mail app was found.
        shadowOf(activity.getApplication()).checkActivities(true);
        choose(activity, ((NavDrawer) activity.binding.navDrawer).headerBinding.first);
        assertTrue(texts(activity.getWindow().getDecorView()), texts(activity.getWindow().getDecorView()).contains("No app found to send an email."));

        // A resolve entry registered for the mailto send intent lets a mail app be found. Activity
        // checks are then turned off again for the second tap.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@appmaker.example")), mail);
        shadowOf(activity.getApplication()).checkActivities(false);
        choose(activity, ((NavDrawer) activity.binding.navDrawer).headerBinding.first);
        // The entry wraps the send intent in a chooser. The wrapped intent carries the mailto data
        // and a subject built from the app name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:support@appmaker.example"), send.getData());
        assertEquals("Feedback on " + activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateEntryShownOnlyAfterTheRatingPromptAndOpensTheStore() throws Exception {
        MainActivity activity = EditMealTest.start();
        // With nothing stored, the rate entry is INVISIBLE, which keeps its space in the header.
        assertEquals(View.INVISIBLE, ((View) ((NavDrawer) activity.binding.navDrawer).headerBinding.third).getVisibility());

        // The value goes through encode as the store expects it, and commit writes it
        // synchronously before the next start reads it.
        SettingsStore.preferenceStore.sharedPreferences.edit().putString("showRating", SettingsStore.preferenceStore.encode("true")).commit();
        activity = EditMealTest.start();
        View rate = (View) ((NavDrawer) activity.binding.navDrawer).headerBinding.third;
        assertEquals(View.VISIBLE, rate.getVisibility());
        choose(activity, rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.fentaria.cookingtimer"), store.getData());
        assertEquals("com.android.vending", store.getPackage());
        // Using the rate entry writes -1 to ratingCount. The default of 5 would come back only if
        // no value had been written.
        assertEquals(-1, SettingsStore.preferenceStore.getInt("ratingCount", 5));
    }
}
