/*
 * Builds a help dialog from two inflated layouts: a title bar with a close button, used as the
 * dialog's custom title, and a scrollable message body, used as its content view. createDialog
 * checks each required child view in order and, at the first one missing, throws
 * NullPointerException naming that view's resource. The message text comes from the resource id
 * given at construction, and onDismiss runs the optional Runnable.
 */
package app.ui2;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.text.TextViewBinder;
import app.ui.DialogScreen;
import app.util.Preconditions;
import base.AlertDialogHandle;
import base.AlertParams;
import builders.DialogBuilder;
import app.compat.Api23Calls;
import app.ui.ViewClickListener;

public final class HelpDialogAction extends DialogScreen
{
    public final Runnable onDismiss;
    public final int messageResId;

    public HelpDialogAction(final int messageResId, final Runnable onDismiss)
    {
        super("ShowHelp");
        this.messageResId = messageResId;
        this.onDismiss = onDismiss;
    }

    @Override
    public final AlertDialogHandle createDialog(Activity activity)
    {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(2131492916, null, false);
        // missingId always holds the id being checked, moving forward after each successful
        // lookup, so the throw below names the first view that is absent.
        int missingId = 2131296335;
        ImageView closeButton = (ImageView)Preconditions.findChildViewById(dialogView, 2131296335);

        if(closeButton != null)
        {
            missingId = 2131296336;

            // This second image view is only checked for presence and is not used afterwards.
            if((ImageView)Preconditions.findChildViewById(dialogView, 2131296336) != null)
            {
                missingId = 2131296337;
                TextView titleView = (TextView)Preconditions.findChildViewById(dialogView, 2131296337);

                if(titleView != null)
                {
                    LinearLayout root = (LinearLayout)dialogView;
                    // The body is inflated without a parent, and its root must be a FrameLayout
                    // for the cast further down.
                    View contentView = inflater.inflate(2131492950, null, false);
                    int missingContentId = 2131296594;
                    View messageView = (TextView)Preconditions.findChildViewById(contentView, 2131296594);

                    if(messageView != null)
                    {
                        missingContentId = 2131296697;

                        if((LinearLayout)Preconditions.findChildViewById(contentView, 2131296697) != null)
                        {
                            missingContentId = 2131296722;
                            ScrollView scrollView = (ScrollView)Preconditions.findChildViewById(contentView, 2131296722);

                            if(scrollView != null)
                            {
                                FrameLayout contentRoot = (FrameLayout)contentView;
                                DialogBuilder builder = new DialogBuilder(activity);
                                AlertParams params = (AlertParams)builder.params;
                                params.view = contentRoot;

                                // From API 23, scroll indicators are set through Api23Calls and
                                // the scroll bar is hidden; older versions keep the default bar.
                                if(Build.VERSION.SDK_INT >= 23)
                                {
                                    Api23Calls.setScrollIndicators(scrollView);
                                    scrollView.setVerticalScrollBarEnabled(false);
                                }

                                titleView.setText(2131886423);

                                final int messageResId = this.messageResId;

                                TextViewBinder sync = new TextViewBinder(messageView, 26);
                                // getText keeps any styling in the resource text, and the styled
                                // CharSequence is handed to the binder for the message view.
                                CharSequence text = messageView.getContext().getText(messageResId);
                                sync.bind(text);

                                closeButton.setVisibility(View.VISIBLE);

                                // The title bar root becomes the custom title, while the body root
                                // was already set as the content view.
                                params.customTitleView = root;

                                AlertDialogHandle dialog = builder.create();

                                // The close button is tinted with the title's text colour and
                                // wired to the created dialog, so it must be set up after create.
                                if(closeButton.getVisibility() == View.VISIBLE)
                                {
                                    closeButton.setColorFilter(titleView.getCurrentTextColor());
                                    closeButton.setOnClickListener(new ViewClickListener(dialog, 6));
                                }

                                return dialog;
                            }
                        }
                    }

                    // Reached when a lookup in the message body fails.
                    String resourceName = contentView.getResources().getResourceName(missingContentId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }

        // Reached when a lookup in the title bar fails.
        String resourceName = dialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDismiss(Activity activity)
    {
        Runnable onDismiss = this.onDismiss;
        // A null Runnable is allowed, as HelpMenuItemListener passes one, and dismissal then does
        // nothing.
        if(onDismiss != null)
        {
            onDismiss.run();
        }
    }
}
