/*
 * Builds an alert dialog with a custom header and a scrolling message body. Kind 0 shows notes
 * under the title_info heading, or the no_notes text when the notes are null or empty. Kind 1
 * shows the text gathered in a StringBuilder under the whats_new_title heading, with an OK button.
 * When that text is empty, no dialog is built: createDialog records the last run in the
 * preferences and returns null.
 */
package app.ui2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.AlertDialogHandle;
import base.AlertParams;
import builders.DialogBuilder;
import app.ui.DialogScreen;
import app.util.Preconditions;
import com.fentaria.cookingtimer.R;

import app.compat.Api23Calls;
import app.ui.ViewClickListener;

public final class InfoDialog extends DialogScreen {
    /**
     * Used by both notes constructors; the StringBuilder constructor uses 1.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Holds a String for kind 0 and a StringBuilder for kind 1; createDialog casts it according to
     * the kind.
     */
    public final Object content;
    public final int kind;

    public InfoDialog(Meal meal) {
        super("ShowInfo");
        this.kind = DEFAULT_KIND;
        // Only the meal's notes are kept, not the meal itself.
        this.content = meal.notes;
    }

    /**
     * Shows the given notes (a cooking item's) in the kind 0 dialog.
     */
    public InfoDialog(String notes) {
        super("ShowInfo");
        this.kind = DEFAULT_KIND;
        this.content = notes;
    }

    /**
     * The builder reference itself is stored, so text appended to it before createDialog runs is
     * what the dialog shows.
     */
    public InfoDialog(StringBuilder sb) {
        super("WhatsNew");
        this.kind = 1;
        this.content = sb;
    }

    @Override
    public final AlertDialogHandle createDialog(Activity activity) {
        switch (kind) {
            case DEFAULT_KIND -> {
                String notes = (String) content;
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated with no parent and not attached; the builder later takes the header as
                // the title view and the body as the content view.
                View header = inflater.inflate(2131492916, null, false);
                // missingId always names the header lookup about to run, so the exception below
                // reports the first header view that was not found.
                int missingId = 2131296335;
                ImageView icon = (ImageView) Preconditions.findChildViewById(header, 2131296335);
                if (icon != null) {
                    missingId = 2131296336;
                    // This header view is only checked for presence and is not used afterwards.
                    if (Preconditions.findChildViewById(header, 2131296336) != null) {
                        missingId = 2131296337;
                        TextView title = (TextView) Preconditions.findChildViewById(header, 2131296337);
                        if (title != null) {
                            LinearLayout headerLayout = (LinearLayout) header;
                            View body = inflater.inflate(2131492950, null, false);
                            // The body lookups track their own id, which the inner exception
                            // reports.
                            int missingBodyId = 2131296594;
                            TextView message = (TextView) Preconditions.findChildViewById(body, 2131296594);
                            if (message != null) {
                                missingBodyId = 2131296697;
                                if (Preconditions.findChildViewById(body, 2131296697) != null) {
                                    missingBodyId = 2131296722;
                                    ScrollView scrollView = (ScrollView) Preconditions.findChildViewById(body, 2131296722);
                                    if (scrollView != null) {
                                        FrameLayout bodyLayout = (FrameLayout) body;
                                        DialogBuilder builder = new DialogBuilder(activity);
                                        AlertParams params = (AlertParams) builder.params;
                                        params.view = bodyLayout;
                                        // From API 23, the scroll view gets its indicators set
                                        // through the API 23 helper, and its vertical scrollbar is
                                        // turned off.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            Api23Calls.setScrollIndicators(scrollView);
                                            scrollView.setVerticalScrollBarEnabled(false);
                                        }

                                        title.setText(R.string.title_info);
                                        message.setText(notes == null || notes.isEmpty() ? activity.getString(R.string.no_notes) : notes);
                                        // The icon is made visible here, so the check after create
                                        // always takes its branch for kind 0.
                                        icon.setVisibility(View.VISIBLE);
                                        // The header layout becomes the dialog's custom title
                                        // view.
                                        params.customTitleView = headerLayout;

                                        AlertDialogHandle dialog = builder.create();

                                        if (icon.getVisibility() == View.VISIBLE) {
                                            // Initialize the header icon
                                            icon.setColorFilter(title.getCurrentTextColor());
                                            icon.setOnClickListener(new ViewClickListener(dialog, 6));
                                        }
                                        return dialog;
                                    }
                                }
                            }
                            // Reached from any failed body lookup; getResourceName turns the id
                            // into the resource's name.
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(body.getResources().getResourceName(missingBodyId)));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(header.getResources().getResourceName(missingId)));
            }
            default -> {
                StringBuilder sb = (StringBuilder) content;
                // An empty builder skips every view and dialog step and goes straight to the else
                // branch.
                if (sb.length() > 0) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View header = inflater.inflate(2131492916, null, false);
                    int missingId = 2131296335;
                    ImageView icon = (ImageView) Preconditions.findChildViewById(header, 2131296335);
                    if (icon != null) {
                        missingId = 2131296336;
                        if (Preconditions.findChildViewById(header, 2131296336) != null) {
                            missingId = 2131296337;
                            TextView title = (TextView) Preconditions.findChildViewById(header, 2131296337);
                            if (title != null) {
                                LinearLayout headerLayout = (LinearLayout) header;
                                // Uses the same header and body layouts and the same lookups as
                                // kind 0.
                                View body = inflater.inflate(2131492950, null, false);
                                int missingBodyId = 2131296594;
                                TextView message = (TextView) Preconditions.findChildViewById(body, 2131296594);
                                if (message != null) {
                                    missingBodyId = 2131296697;
                                    if (Preconditions.findChildViewById(body, 2131296697) != null) {
                                        missingBodyId = 2131296722;
                                        ScrollView scrollView = (ScrollView) Preconditions.findChildViewById(body, 2131296722);
                                        if (scrollView != null) {
                                            FrameLayout bodyLayout = (FrameLayout) body;
                                            DialogBuilder builder = new DialogBuilder(activity);
                                            AlertParams params = (AlertParams) builder.params;
                                            params.view = bodyLayout;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                Api23Calls.setScrollIndicators(scrollView);
                                                scrollView.setVerticalScrollBarEnabled(false);
                                            }

                                            title.setText(R.string.whats_new_title);
                                            // The StringBuilder itself is passed as the
                                            // CharSequence to show.
                                            message.setText(sb);
                                            params.positiveButtonText = params.context.getText(R.string.ok);
                                            // The OK button gets no listener of its own.
                                            params.positiveButtonListener = null;
                                            params.customTitleView = headerLayout;

                                            AlertDialogHandle dialog = builder.create();

                                            // Unlike kind 0, the icon keeps the visibility it has
                                            // in the inflated header.
                                            if (icon.getVisibility() == View.VISIBLE) {
                                                // Initialize the header icon
                                                icon.setColorFilter(title.getCurrentTextColor());
                                                icon.setOnClickListener(new ViewClickListener(dialog, 6));
                                            }
                                            return dialog;
                                        }
                                    }
                                }
                                throw new NullPointerException("Missing required view with ID: "
                                        .concat(body.getResources().getResourceName(missingBodyId)));
                            }
                        }
                    }
                    // Reached from any failed header lookup for kind 1, and names that header
                    // view's resource.
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(header.getResources().getResourceName(missingId)));
                }
                else {
                    // Record the current version in the preferences
                    recordLastRun(activity);
                }
            }
        }
        // Reached only by kind 1 with an empty builder; the caller gets null and no dialog.
        return null;
    }

    @Override
    public void recordLastRun(Activity activity) {
        // Only kind 1 writes a preference; kind 0 leaves the preferences untouched.
        switch (kind) {
            case 1 -> {
                SharedPreferences.Editor editor = SettingsStore.prefs.edit();
                // Writes a fixed int under lastRunAPK; apply queues the write without waiting for
                // the disk.
                editor.putInt("lastRunAPK", 126);
                editor.apply();
            }
            default -> {
            }
        }
    }
}
