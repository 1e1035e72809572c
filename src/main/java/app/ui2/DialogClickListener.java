/*
 * Routes a dialog button press to MainActivity by the mode fixed at construction: mode 0 calls
 * showNotificationsPage, and every other mode calls showPlayStore. The button index is ignored.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentaria.cookingtimer.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Activity activity;

    public DialogClickListener(Activity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int mode = this.mode;
        Activity activity = this.activity;
        switch(mode)
        {
            case(0):
            {
                // Both branches cast, so the activity passed in must be a MainActivity or a
                // ClassCastException follows.
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.showNotificationsPage(activity);
                break;
            }

            default:
            {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.showPlayStore();
                break;
            }
        }
    }
}
