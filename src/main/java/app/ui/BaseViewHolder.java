package app.ui;

import android.view.View;

import recycler.ItemViewHolder;

/**
 * Holder of a list whose rows can be dragged: hideContent shows the row as a placeholder while it
 * is dragged and showContent puts it back when it is dropped.
 */
public class BaseViewHolder extends ItemViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void showContent() {
    }

    public void hideContent() {
    }
}
