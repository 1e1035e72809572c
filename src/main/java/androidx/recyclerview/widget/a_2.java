package androidx.recyclerview.widget;

import android.view.View;

/**
 * RecyclerView.LayoutManager under its short name.
 */
public abstract class a_2 extends RecyclerView.LayoutManager {
    /** The width the layout manager is measured to (getWidth). */
    public int J;

    @Override
    void setMeasureSpecs(int wSpec, int hSpec) {
        super.setMeasureSpecs(wSpec, hSpec);
        J = getWidth();
    }

    /** getChildAt */
    public final View F(int index) {
        return getChildAt(index);
    }

    /** The child's right edge with its item decoration (getDecoratedRight). */
    public static int O(View child) {
        return child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).mDecorInsets.right;
    }

    /** The child's left edge with its item decoration (getDecoratedLeft). */
    public static int L(View child) {
        return child.getLeft() - ((RecyclerView.LayoutParams) child.getLayoutParams()).mDecorInsets.left;
    }
}
