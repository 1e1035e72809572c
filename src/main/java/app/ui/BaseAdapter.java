/*
 * Lets the rows of a RecyclerView be dragged up and down, and offers swipe flags when swipeEnabled
 * is set, through one ItemTouchHelper. The adapter attaches that helper to the recycler view it
 * joins and detaches it when it leaves. Each move swaps two entries of the subclass's list and
 * tells the view. A BaseViewHolder gets hideContent when its drag starts and showContent when it
 * ends.
 */
package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Adapter whose rows can be reordered by a long press and drag (ItemTouchHelper). A move swaps the
 * entries of getItems(); the dragged holder shows its placeholder until it is dropped.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final boolean dragEnabled;
    public final boolean swipeEnabled;
    /**
     * DragCallback reads dragEnabled and swipeEnabled only when the helper asks, so it sees the
     * constructor's values even though this initializer runs first.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new DragCallback());

    public BaseAdapter(boolean dragEnabled, boolean swipeEnabled) {
        this.dragEnabled = dragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    /** The list the rows show, in their order. */
    public abstract List getItems();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Passing null takes the helper off its current recycler view, so it stops handling that
        // view's touches.
        touchHelper.attachToRecyclerView(null);
    }

    final class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags are vertical only; with dragEnabled false both flag sets can be 0, and then
            // the row does not move.
            int dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            int fromPosition = from.getAdapterPosition();
            int toPosition = to.getAdapterPosition();
            // A holder without a known adapter position gives NO_POSITION; returning false leaves
            // the list unchanged.
            if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            // For example, dragging row 2 onto row 3 swaps entries 2 and 3, and notifyItemMoved(2,
            // 3) moves the row on screen to match.
            Collections.swap(getItems(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // Only the start of a drag hides the content.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).hideContent();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // dropped: the holder restores itself and saves the new order
            if (viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).showContent();
            }
        }
    }
}
