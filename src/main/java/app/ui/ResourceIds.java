package app.ui;

import com.fentaria.cookingtimer.R;

/**
 * Both arrays hold five attributes in the same order, read by index: margin, scale, label text,
 * text colour, text size. Their ids ascend in this order (public_system.xml), as obtainStyledAttributes needs.
 */
public abstract class ResourceIds {
    public static final int[] attrIds, attrIdsAlt;

    static {
        attrIds = new int[] {
                R.attr.timerViewPaddingStart,
                R.attr.timerViewPaddingTop,
                R.attr.timerViewPaddingEnd,
                R.attr.timerViewPaddingBottom,
                R.attr.timerViewRadius
        };
        attrIdsAlt = new int[] {
                R.attr.viewWithHandPaddingStart,
                R.attr.viewWithHandPaddingTop,
                R.attr.viewWithHandPaddingEnd,
                R.attr.viewWithHandPaddingBottom,
                R.attr.viewWithHandHandWidth
        };
    }
}
