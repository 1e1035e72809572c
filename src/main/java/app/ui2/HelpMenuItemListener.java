/*
 * Opens a help dialog on a menu click: reads the help text id from the page it was built with,
 * shows a HelpDialogAction with no dismiss callback, and returns true to mark the click handled.
 */
package app.ui2;

import android.view.MenuItem;

import app.page.BottomSheetDialog;
import app.ui.DialogScreen;
import com.fentaria.cookingtimer.MainActivity;

public final class HelpMenuItemListener implements MenuItem.OnMenuItemClickListener
{
    public final BottomSheetDialog item;
    public final MainActivity activity;

    public HelpMenuItemListener(BottomSheetDialog item, MainActivity activity)
    {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it)
    {
        // helpTextId must hold a non-null Integer; unboxing null throws.
        int i = ((Integer)this.item.helpTextId).intValue();
        final MainActivity activity = this.activity;

        HelpDialogAction action = new HelpDialogAction(i, null);
        DialogScreen.show(activity, action);
        return true;
    }
}
