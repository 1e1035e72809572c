/*
 * Side drawer that finishes wiring its navigation header once a NavigationView child is added. It
 * checks that eight header children exist, keeps four text views in a HeaderBinding, and gives
 * three of them click listeners. The fourth view's visibility and listener depend on the
 * "showRating" preference, read from SettingsStore.preferenceStore, which MainApplication.onCreate
 * fills in. The drawer is unlocked only after this set-up succeeds.
 */
package com.fentaria.cookingtimer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import app.drawer.SideDrawer;

import app.holders.HeaderBinding;

import app.ui2.NavDrawerClickListener;
import app.ui2.NavDrawerDrawerListener;
import app.ui2.SettingsStore;

import app.util.Preconditions;

public final class NavDrawer extends SideDrawer {

    public HeaderBinding headerBinding;
    public NavDrawerDrawerListener menuListener;

    public static final int DEFAULT_VALUE = 0;

    public NavDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onViewAdded(View child) {
        // Runs for every added child; only NavigationView children trigger the header set-up
        // below.
        super.onViewAdded(child);

        if (child instanceof NavigationView) {
            NavigationView navigationView = (NavigationView) child;
            // Only the first header view, at index 0, is inspected.
            View navView = navigationView.getHeaderView(0);
            // Each check records its ID before looking; the first null lookup leaves that ID for
            // the exception message.
            int missingId = 2131296530;
            if ((ImageView) Preconditions.findChildViewById(navView, 2131296530) != null) {
                missingId = 2131296590;
                TextView firstText = (TextView) Preconditions.findChildViewById(navView, 2131296590);
                if (firstText != null) {
                    missingId = 2131296591;
                    TextView secondText = (TextView) Preconditions.findChildViewById(navView, 2131296591);
                    if (secondText != null) {
                        missingId = 2131296592;
                        TextView thirdText = (TextView) Preconditions.findChildViewById(navView, 2131296592);
                        if (thirdText != null) {
                            missingId = 2131296593;
                            TextView fourthText = (TextView) Preconditions.findChildViewById(navView, 2131296593);
                            if (fourthText != null) {
                                missingId = 2131296811;
                                if ((TextView) Preconditions.findChildViewById(navView, 2131296811) != null) {
                                    missingId = 2131296814;
                                    if ((TextView) Preconditions.findChildViewById(navView, 2131296814) != null) {
                                        missingId = 2131296822;
                                        if ((TextView) Preconditions.findChildViewById(navView, 2131296822) != null) {
                                            LinearLayout layout = (LinearLayout) navView;
                                            // Only four of the eight checked views are kept; the
                                            // others are checked for presence only.
                                            headerBinding = new HeaderBinding(firstText, secondText, thirdText, fourthText, 27);

                                            menuListener = new NavDrawerDrawerListener(this);

                                            ((TextView) headerBinding.fourth).setOnClickListener(new NavDrawerClickListener(this, 0));
                                            ((TextView) headerBinding.second).setOnClickListener(new NavDrawerClickListener(this, 1));
                                            ((TextView) headerBinding.first).setOnClickListener(new NavDrawerClickListener(this, 2));
                                            // Run here so the rating entry's first visibility
                                            // matches the stored preference.
                                            updateRatingVisibility();

                                            // Unlocked last, so the drawer cannot be used before
                                            // every header listener is attached.
                                            setLocked(false);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(navView.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
    }

    public final void updateRatingVisibility() {
        // Needs headerBinding, so it must not be called before onViewAdded has handled the
        // NavigationView.
        View view = (TextView) headerBinding.third;
        if (SettingsStore.preferenceStore.getBoolean("showRating", false)) {
            view.setVisibility(View.VISIBLE);
            // A new listener is attached on every call while the entry is visible, replacing the
            // previous one.
            view.setOnClickListener(new NavDrawerClickListener(this, 3));
        } else {
            // INVISIBLE rather than GONE keeps the entry's space, so the header layout does not
            // shift.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
