package views;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

public final class ViewUtils {

    /** Shows the text as the view's tooltip on long press or hover. */
    public static void setTooltip(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}
