/*
 * Opens an info dialog for a tapped cook-screen row. The holder's current adapter position indexes
 * the adapter's view-model item list, and that timer's notes go to DialogScreen.show inside an
 * InfoDialog.
 */
package bar;

import android.view.View;

import app.ui.DialogScreen;
import app.ui2.CookMealAdapter;
import app.ui2.CookingTimer;
import app.ui2.InfoDialog;
import meals.ListItemViewHolder;

import java.util.ArrayList;

/**
 * Click on a cook screen row (kind 4): shows the tapped timer's notes when it has any.
 */
public final class ClickListener implements View.OnClickListener {

    public final ListItemViewHolder holder;
    public final int kind;
    public final CookMealAdapter adapter;

    public ClickListener(ListItemViewHolder holder, int kind, CookMealAdapter adapter) {
        this.holder = holder;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        final int pos = holder.adapterPosition();
        // A negative position has no item in the list, so the tap is ignored rather than indexing
        // out of range.
        if (pos < 0) return;
        final CookingTimer timer = (CookingTimer) ((ArrayList) adapter.viewModel.itemsHolder.items).get(pos);
        // Null or empty notes open nothing. Neither does a fragment without an activity, since the
        // dialog is shown on the activity.
        if (timer.notes != null && !timer.notes.isEmpty() && adapter.fragment.getActivity() != null) {
            DialogScreen.show(adapter.fragment.getActivity(), new InfoDialog(timer.notes));
        }
    }
}
