/*
 * Final BottomSheetDialog subclass that only passes its int on to the superclass.
 */
package app.ui2;

import app.page.BottomSheetDialog;

public final class ToolbarPage extends BottomSheetDialog
{
    public ToolbarPage(int i)
    {
        super(i);
    }
}
