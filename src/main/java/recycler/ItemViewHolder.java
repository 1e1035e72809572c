package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base holder of the app's lists. */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /** The holder's position in the adapter now, or -1 when it is not bound. */
    public final int adapterPosition() {
        return getAdapterPosition();
    }
}
