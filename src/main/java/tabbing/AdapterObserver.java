/*
 * Keeps a TabMediator's tabs in step with the pager's adapter. Registered on that adapter, each
 * data-change callback, whatever its positions or counts, calls populateTabs, which clears every
 * tab and adds one per item.
 */
package tabbing;

import androidx.recyclerview.widget.RecyclerView;

/** Kind 0: any change of the pager's adapter rebuilds the mediator's tabs. */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final TabMediator mediator;
    /**
     * Stored but not read by any callback here.
     */
    public final int kind;

    public AdapterObserver(TabMediator mediator, int kind) {
        this.mediator = mediator;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        // A full rebuild also reselects the pager's current page, clamped to the last tab.
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.populateTabs();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.populateTabs();
    }
}
