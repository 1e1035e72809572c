/*
 * Builds the start-up dialogs, chosen by kind, and records their confirmation. createDialog
 * inflates a shared title layout and a text content layout and checks each required child in a
 * fixed order, throwing a NullPointerException that names the first missing id. It then fills the
 * AlertParams of a DialogBuilder and hooks the title close icon to the created dialog. Kind 0
 * warns about notifications, kind 1 asks for a rating, and any other kind shows info pages in a
 * ViewPager2 tied to a TabLayout, starting at the static startPage. onConfirm writes a preference
 * for kinds 1 and 2, and createDialog reads the welcome key that onConfirm writes.
 */
package app.ui2;

import android.app.Activity;
import android.app.NotificationChannel;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import base.AlertDialogHandle;
import base.AlertParams;
import app.ui.DialogScreen;
import app.ui.PreferenceStore;
import bindings.ContentBinding;
import com.fentaria.cookingtimer.MainActivity;
import com.fentaria.cookingtimer.NavDrawer;
import app.compat.Api23Calls;
import bindings.FourViewBinding;
import com.google.android.material.tabs.TabLayout;
import compat.NotificationApi26;
import compat.NotificationManagerCompat;
import builders.DialogBuilder;
import app.text.TextViewBinder;
import app.launcher.LauncherHelper;
import meals.InfoAdapter;
import pages.PageTracker;
import tabbing.AdapterObserver;
import tabbing.PagerTabListener;
import tabbing.TabMediator;
import tabbing.TabPageCallback;
import app.util.Preconditions;
import app.ui.ViewClickListener;

import java.util.ArrayList;

/** Dialogs for the notifications warning (kind 0), the rating request (kind 1) and the welcome pages. */
public final class StartupPrompt extends DialogScreen {

    /**
     * Index of the first info page.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * The kind of the notifications warning.
     */
    public static final int KIND_NOTIFICATIONS = 0;

    /**
     * Index of the visible Info page for restoring the InfoView page.
     */
    public static int startPage;

    /**
     * Chooses the dialog in createDialog and the preference in onConfirm: 0 is the notifications
     * warning, 1 the rating request and every other value the welcome pages, though onConfirm
     * records only for 1 and 2.
     */
    public final int kind;

    public StartupPrompt(final String key, final int kind) {
        super(key);
        this.kind = kind;
    }

    /**
     * Returns null for kind 0 when no warning is needed; otherwise it returns the created dialog,
     * or throws when an inflated layout lacks a required view.
     */
    @Override
    public final AlertDialogHandle createDialog(final Activity activity) {
        // id reported when the title text view is missing
        int missingTitleId = 2131296337;
        // Kind 0 returns this variable while it is still null to mean that no dialog is shown.
        AlertDialogHandle dialog = null;
        switch (kind) {
            case 0: {
                // no warning while notifications and the timer channel are enabled
                if (new NotificationManagerCompat(activity).areEnabled()) {
                    // With notifications on, the warning is skipped below API 26, where channels
                    // do not exist. On API 26 and up it is also skipped when the channel exists
                    // with an importance other than 0, which is
                    // NotificationManager.IMPORTANCE_NONE. For example, on API 30 with importance
                    // 3, null is returned; a null channel or importance 0 falls through to the
                    // preference check.
                    final int sdk = Build.VERSION.SDK_INT;
                    if (sdk < 26) {
                        return dialog;
                    }
                    final NotificationManagerCompat manager = new NotificationManagerCompat(activity);
                    final NotificationChannel channel;
                    if (sdk >= 26) {
                        channel = NotificationApi26.getNotificationChannel(manager.notificationManager,
                                "com.fentaria.cookingtimer.notification2");
                    } else {
                        channel = null;
                    }
                    if (channel != null && channel.getImportance() != 0) {
                        return dialog;
                    }
                }
                // The preference defaults to true, so the warning shows until notificationsWarning
                // is stored as false; when it is false this case returns null at its end.
                if (SettingsStore.prefs.getBoolean("notificationsWarning", true)) {
                    final LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with no parent and without attaching, so the builder can take it as
                    // the custom title view.
                    final View titleView = inflater.inflate(2131492916, null, false);
                    // The title's children are checked in the order close icon, title icon, title
                    // text, and the first missing one decides which id the exception below names.
                    final ImageView closeIcon = (ImageView) Preconditions.findChildViewById(titleView, 2131296335);
                    if (closeIcon != null) {
                        final ImageView titleIcon = (ImageView) Preconditions.findChildViewById(titleView, 2131296336);
                        if (titleIcon != null) {
                            final TextView titleText = (TextView) Preconditions.findChildViewById(titleView, 2131296337);
                            if (titleText != null) {
                                final FourViewBinding title = new FourViewBinding((LinearLayout) titleView, closeIcon, titleIcon, titleText, 25, false);
                                final TextView titleLabel = (TextView) title.text;
                                final View contentView = inflater.inflate(2131492950, null, false);
                                final TextView messageView = (TextView) Preconditions.findChildViewById(contentView, 2131296594);
                                int missingContentId;
                                if (messageView != null) {
                                    // This LinearLayout only has to exist; it is not kept.
                                    if ((LinearLayout) Preconditions.findChildViewById(contentView, 2131296697) != null) {
                                        final ScrollView scroll = (ScrollView) Preconditions.findChildViewById(contentView, 2131296722);
                                        if (scroll != null) {
                                            final FrameLayout contentRoot = (FrameLayout) contentView;
                                            final ContentBinding content = new ContentBinding(contentRoot, messageView, scroll);
                                            final DialogBuilder builder = new DialogBuilder(activity);
                                            final AlertParams params = (AlertParams) builder.params;
                                            params.view = contentRoot;
                                            // View.setScrollIndicators exists only from API 23, so
                                            // the call is kept in Api23Calls and guarded here; the
                                            // vertical scrollbar is turned off only on those
                                            // versions as well.
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                Api23Calls.setScrollIndicators(scroll);
                                                scroll.setVerticalScrollBarEnabled(false);
                                            }
                                            titleLabel.setText(2131886110);
                                            final TextView message = (TextView) content.message;
                                            new TextViewBinder(message, 26)
                                                    .bind(message.getContext().getText(2131886382));
                                            // The positive button gets DialogClickListener 0,
                                            // matching this kind; the negative button is given
                                            // text only.
                                            final DialogClickListener listener = new DialogClickListener(activity, 0);
                                            params.positiveButtonText = params.context.getText(2131886124);
                                            params.positiveButtonListener = listener;
                                            params.negativeButtonText = params.context.getText(2131886121);
                                            params.negativeButtonListener = null;
                                            params.customTitleView = (LinearLayout) title.root;
                                            // The dialog must exist before the close icon is
                                            // wired, because the ViewClickListener is built around
                                            // it.
                                            dialog = builder.create();
                                            final ImageView close = (ImageView) title.button;
                                            // The close icon keeps whatever visibility the
                                            // inflated layout and FourViewBinding gave it; it is
                                            // tinted to the title text colour and hooked up only
                                            // when visible.
                                            if (close.getVisibility() == View.VISIBLE) {
                                                close.setColorFilter(titleLabel.getCurrentTextColor());
                                                close.setOnClickListener(
                                                        new ViewClickListener(dialog, 6));
                                            }
                                            return dialog;
                                        }
                                        // Reached when the scroll view is missing after the
                                        // message view and the LinearLayout were found.
                                        missingContentId = 2131296722;
                                    } else {
                                        missingContentId = 2131296697;
                                    }
                                } else {
                                    missingContentId = 2131296594;
                                }
                                // The failure message names the first missing content view,
                                // checked in the order message view, LinearLayout, scroll view.
                                final String resourceName = contentView.getResources().getResourceName(missingContentId);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        } else {
                            missingTitleId = 2131296336;
                        }
                    } else {
                        missingTitleId = 2131296335;
                    }
                    // missingTitleId still holds its initial value when only the title text was
                    // missing, and was overwritten when one of the icons was missing first.
                    final String resourceName = titleView.getResources().getResourceName(missingTitleId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // Reached with dialog still null once notificationsWarning is false.
                return dialog;
            }
            // The rating request has three buttons. The negative and neutral buttons get
            // RatingDialogListener 0 and 1 instead of the prompt listener.
            case 1: {
                // Builds the same title and content as kind 0, then adds a title icon and a third,
                // neutral button.
                final LayoutInflater inflater = LayoutInflater.from(activity);
                final View titleView = inflater.inflate(2131492916, null, false);
                final ImageView closeIcon = (ImageView) Preconditions.findChildViewById(titleView, 2131296335);
                if (closeIcon != null) {
                    final ImageView titleIcon = (ImageView) Preconditions.findChildViewById(titleView, 2131296336);
                    if (titleIcon != null) {
                        final TextView titleText = (TextView) Preconditions.findChildViewById(titleView, 2131296337);
                        if (titleText != null) {
                            final FourViewBinding title = new FourViewBinding((LinearLayout) titleView, closeIcon, titleIcon, titleText, 25, false);
                            final ImageView icon = (ImageView) title.view;
                            final TextView titleLabel = (TextView) title.text;
                            final View contentView = inflater.inflate(2131492950, null, false);
                            final TextView messageView = (TextView) Preconditions.findChildViewById(contentView, 2131296594);
                            int missingContentId;
                            if (messageView != null) {
                                if ((LinearLayout) Preconditions.findChildViewById(contentView, 2131296697) != null) {
                                    final ScrollView scroll = (ScrollView) Preconditions.findChildViewById(contentView, 2131296722);
                                    if (scroll != null) {
                                        final FrameLayout contentRoot = (FrameLayout) contentView;
                                        final ContentBinding content = new ContentBinding(contentRoot, messageView, scroll);
                                        final DialogBuilder builder = new DialogBuilder(activity);
                                        final AlertParams params = (AlertParams) builder.params;
                                        params.view = contentRoot;
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            Api23Calls.setScrollIndicators(scroll);
                                            scroll.setVerticalScrollBarEnabled(false);
                                        }
                                        titleLabel.setText(2131886110);
                                        // the alert title has an icon
                                        icon.setImageResource(2131230911);
                                        icon.setVisibility(View.VISIBLE);
                                        final TextView message = (TextView) content.message;
                                        new TextViewBinder(message, 26)
                                                .bind(message.getContext().getText(2131886401));
                                        // The positive button gets DialogClickListener 1, matching
                                        // this kind.
                                        final DialogClickListener listener = new DialogClickListener(activity, 1);
                                        params.positiveButtonText = params.context.getText(2131886130);
                                        params.positiveButtonListener = listener;
                                        final RatingDialogListener firstChoice = new RatingDialogListener(0);
                                        params.negativeButtonText = params.context.getText(2131886126);
                                        params.negativeButtonListener = firstChoice;
                                        final RatingDialogListener secondChoice = new RatingDialogListener(1);
                                        params.neutralButtonText = params.context.getText(2131886125);
                                        params.neutralButtonListener = secondChoice;
                                        params.customTitleView = (LinearLayout) title.root;
                                        // Created before the close icon is wired, for the same
                                        // reason as in kind 0.
                                        final AlertDialogHandle prompt = builder.create();
                                        final ImageView close = (ImageView) title.button;
                                        if (close.getVisibility() == View.VISIBLE) {
                                            close.setColorFilter(titleLabel.getCurrentTextColor());
                                            close.setOnClickListener(
                                                    new ViewClickListener(prompt, 6));
                                        }
                                        return prompt;
                                    }
                                    missingContentId = 2131296722;
                                } else {
                                    missingContentId = 2131296697;
                                }
                            } else {
                                missingContentId = 2131296594;
                            }
                            final String resourceName = contentView.getResources().getResourceName(missingContentId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    } else {
                        missingTitleId = 2131296336;
                    }
                } else {
                    missingTitleId = 2131296335;
                }
                final String resourceName = titleView.getResources().getResourceName(missingTitleId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Every kind other than 0 and 1 lands here; NavDrawerAction uses kind 2 for it.
            default: {
                // welcome pages: a pager with tabs as the dialog content
                final View pagesView = activity.getLayoutInflater().inflate(2131493001, null, false);
                // The pager and tabs are checked in that order, and a missing one is named by the
                // exception at the end of this case.
                final ViewPager2 pager = (ViewPager2) Preconditions.findChildViewById(pagesView, 2131296680);
                int missingPagerId;
                if (pager != null) {
                    final TabLayout tabs = (TabLayout) Preconditions.findChildViewById(pagesView, 2131296681);
                    if (tabs != null) {
                        final LinearLayout pagesRoot = (LinearLayout) pagesView;
                        // The adapter is set before setCurrentItem and before the mediator checks,
                        // since ViewPager2 ignores setCurrentItem without items and the mediator
                        // throws without an adapter.
                        pager.setAdapter(new InfoAdapter(activity));
                        // use the remembered info page index
                        pager.setCurrentItem(startPage, false);
                        final PageTracker pageTracker = new PageTracker(1);
                        pager.registerOnPageChangeCallback(pageTracker);

                        // connect the tabs with the pager
                        final TabMediator mediator = new TabMediator(tabs, pager, new LauncherHelper(activity, 6));
                        // A new mediator is not yet attached, so the first check passes, and the
                        // second passes because the adapter was set above. The adapter stays on
                        // the mediator for the observer registered below.
                        if (mediator.attached) {
                            throw new IllegalStateException("TabLayoutMediator is already attached");
                        }
                        if ((mediator.adapter = pager.getAdapter()) == null) {
                            throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                        }
                        mediator.attached = true;
                        // The pager reports page changes to a callback holding the tabs, the tabs
                        // report selections to a listener holding the pager, and the adapter
                        // reports data changes to an observer holding the mediator.
                        final TabPageCallback pageCallback = new TabPageCallback(tabs);
                        pager.registerOnPageChangeCallback(pageCallback);
                        final PagerTabListener tabListener = new PagerTabListener(pager);
                        tabs.addOnTabSelectedListener(tabListener);
                        final AdapterObserver adapterObserver = new AdapterObserver(mediator, 0);
                        mediator.adapter.registerAdapterDataObserver(adapterObserver);
                        // Tabs are built last, once the mediator holds the adapter and all three
                        // links exist.
                        mediator.populateTabs();
                        // select the same tab as the pager is showing
                        tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true, true);

                        // As in the other kinds, the title and content layouts are inflated and
                        // their children checked in the same order; a missing one is named by an
                        // exception further down.
                        final LayoutInflater inflater = LayoutInflater.from(activity);
                        final View titleView = inflater.inflate(2131492916, null, false);
                        final ImageView closeIcon = (ImageView) Preconditions.findChildViewById(titleView, 2131296335);
                        if (closeIcon != null) {
                            if ((ImageView) Preconditions.findChildViewById(titleView, 2131296336) != null) {
                                final TextView titleText = (TextView) Preconditions.findChildViewById(titleView, 2131296337);
                                if (titleText != null) {
                                    final LinearLayout titleRoot = (LinearLayout) titleView;
                                    final View contentView = inflater.inflate(2131492950, null, false);
                                    int missingContentId;
                                    if ((TextView) Preconditions.findChildViewById(contentView, 2131296594) != null) {
                                        if ((LinearLayout) Preconditions.findChildViewById(contentView, 2131296697) != null) {
                                            final ScrollView scroll = (ScrollView) Preconditions.findChildViewById(contentView, 2131296722);
                                            if (scroll != null) {
                                                final FrameLayout contentRoot = (FrameLayout) contentView;
                                                final DialogBuilder builder = new DialogBuilder(activity);
                                                final AlertParams params = (AlertParams) builder.params;
                                                // The text content is set as the body first and
                                                // replaced by the pages below, and its scroll view
                                                // still gets the API 23 setup.
                                                params.view = contentRoot;
                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    Api23Calls.setScrollIndicators(scroll);
                                                    scroll.setVerticalScrollBarEnabled(false);
                                                }
                                                // The title is set on the text view directly. FourViewBinding is
                                                // not built here.
                                                titleText.setText(2131886110);
                                                // the pages replace the text content
                                                params.view = pagesRoot;
                                                // show the title close button
                                                closeIcon.setVisibility(View.VISIBLE);
                                                params.customTitleView = titleRoot;
                                                final AlertDialogHandle prompt = builder.create();
                                                // The icon was just made visible, so this branch is
                                                // taken and the icon is tinted and wired to the
                                                // dialog.
                                                if (closeIcon.getVisibility() == View.VISIBLE) {
                                                    closeIcon.setColorFilter(titleText.getCurrentTextColor());
                                                    closeIcon.setOnClickListener(
                                                            new ViewClickListener(prompt, 6));
                                                }
                                                // touching outside cancels only once the welcome page was confirmed
                                                prompt.setCanceledOnTouchOutside(
                                                        SettingsStore.preferenceStore.getBoolean("welcome_page_shown", false));
                                                return prompt;
                                            }
                                            missingContentId = 2131296722;
                                        } else {
                                            missingContentId = 2131296697;
                                        }
                                    } else {
                                        missingContentId = 2131296594;
                                    }
                                    final String resourceName = contentView.getResources().getResourceName(missingContentId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                            } else {
                                missingTitleId = 2131296336;
                            }
                        } else {
                            missingTitleId = 2131296335;
                        }
                        final String resourceName = titleView.getResources().getResourceName(missingTitleId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    missingPagerId = 2131296681;
                } else {
                    missingPagerId = 2131296680;
                }
                // Reached when the pager or the tabs view is missing from the pages layout.
                final String resourceName = pagesView.getResources().getResourceName(missingPagerId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }

    /**
     * Records the confirmation for kinds 1 and 2 as the store-encoded text "true" rather than with
     * putBoolean. Kind 0 and any other kind store nothing.
     */
    @Override
    public void onConfirm(final Activity activity) {
        switch (kind) {
            case 1: {
                final PreferenceStore store = SettingsStore.preferenceStore;
                final SharedPreferences.Editor editor = store.sharedPreferences.edit();
                editor.putString("showRating", store.encode(Boolean.toString(true)));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads see the value without blocking here.
                editor.apply();
                // NavDrawer may not be up
                final NavDrawer drawer = (NavDrawer) ((MainActivity) activity).binding.navDrawer;
                // The drawer is told to update its rating visibility right after the value is
                // stored, but only when the binding holds a drawer.
                if (drawer != null) {
                    drawer.updateRatingVisibility();
                }
                return;
            }
            case 2: {
                final PreferenceStore store = SettingsStore.preferenceStore;
                final SharedPreferences.Editor editor = store.sharedPreferences.edit();
                // createDialog reads this same key when it decides whether a touch outside cancels
                // the welcome dialog.
                editor.putString("welcome_page_shown", store.encode(Boolean.toString(true)));
                editor.apply();
                return;
            }
            default:
                return;
        }
    }
}
