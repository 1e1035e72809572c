package tooltips;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

public final class TooltipHelper {

    /** Shows the text as the view's tooltip on long press or hover. */
    public static void setText(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }
}
