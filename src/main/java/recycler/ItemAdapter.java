package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView adapter of the app's ItemViewHolder rows. */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
}
