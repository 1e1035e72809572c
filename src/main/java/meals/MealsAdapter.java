/*
 * One adapter class serves two lists; which list depends only on the constructor used, because
 * viewType is final. onCreateViewHolder and onBindViewHolder both branch on that field, so an
 * instance only ever creates and binds one holder type and one item class: TimerItem for rows,
 * Meal for cards. Holders read host to route clicks and read placeholder when they hide their
 * content.
 */
package meals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cooking.DrawableCache;
import app.cooking.DrawableLoader;
import app.ui.BaseAdapter;
import app.ui2.Meal;
import app.ui2.MealsListener;
import app.ui2.TimerItem;

import com.fentaria.cookingtimer.R;

import holder.ItemBinding;

import layout.RowBinding;

import recycler.ItemViewHolder;

import app.util.Preconditions;

import java.util.List;

/** viewType 0 lists ingredient rows, viewType 1 lists meal cards. */
public final class MealsAdapter extends BaseAdapter {
    /**
     * Set only by the constructors. Every switch here branches on it, not on the type argument the
     * framework passes to onCreateViewHolder.
     */
    public final int viewType;
    /**
     * Held as given. getItems and getItemCount read it directly, so its current size is the item
     * count.
     */
    public final List items;
    /**
     * Typed Object but cast to MealsListener by the holders and click listeners.
     */
    public final Object host;
    public final Drawable placeholder;

    @Override
    public final List getItems() {
        // Both branches return the same list.
        switch (this.viewType) {
            case 0:
                return this.items;
            default:
                return this.items;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    public MealsAdapter(Context context, List list, MealsListener mealsListener) {
        super(true, false);
        this.viewType = 0;
        this.items = list;
        this.host = mealsListener;
        Resources resources = context.getResources();
        ThreadLocal threadLocal = DrawableCache.cache;
        // Loaded once per adapter; every holder of this adapter shares this drawable when it shows
        // its placeholder state.
        this.placeholder = DrawableLoader.load(resources, 2131230849, null);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        int i = this.viewType;
        List list = this.items;
        switch (i) {
            case 0:
                AddItemViewHolder addItemViewHolder = (AddItemViewHolder) holder;
                TimerItem timerItem = (TimerItem) list.get(position);
                // Tagging the row with its TimerItem makes the bound item reachable from the view
                // alone.
                addItemViewHolder.itemView.setTag(timerItem);
                RowBinding rowBinding = addItemViewHolder.binding;
                ((TextView) rowBinding.titleText).setText(timerItem.startName);
                ((TextView) rowBinding.lengthLabel).setText(((ConstraintLayout) rowBinding.root).getContext().getString(2131886239, Integer.valueOf(timerItem.cookingTime)));
                ((TextView) rowBinding.notesText).setText(timerItem.notes);
                TextView textView = (TextView) rowBinding.notesText;
                String notes = timerItem.notes;
                // Hidden when notes are null or empty and shown otherwise. Setting both cases on
                // every bind keeps a recycled row from carrying over the last item's state.
                textView.setVisibility((notes == null || notes.isEmpty()) ? 8 : 0);
                ((ImageView) rowBinding.pauseMarker).setVisibility(!timerItem.pauseOnStart ? View.INVISIBLE : View.VISIBLE);
                // A string resource followed by the item name gives each delete marker a distinct
                // accessibility label.
                ImageView imageView = (ImageView) rowBinding.deleteMarker;
                imageView.setContentDescription(imageView.getContext().getString(2131886176) + " " + timerItem.startName);
                return;
            default:
                MealCardViewHolder mealCardViewHolder = (MealCardViewHolder) holder;
                Meal meal = (Meal) list.get(position);
                ItemBinding itemBinding = mealCardViewHolder.binding;
                ((TextView) itemBinding.titleText).setText(meal.name);
                // Card and delete marker each get their own string resource plus the meal name as
                // content description.
                mealCardViewHolder.itemView.setContentDescription(mealCardViewHolder.itemView.getContext().getString(2131886185) + " " + meal.name);
                ((ImageView) itemBinding.deleteMarker).setContentDescription(mealCardViewHolder.itemView.getContext().getString(2131886182) + " " + meal.name);
                return;
        }
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int i = this.viewType;
        switch (i) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492943, viewGroup, false);
                // missingId always holds the id being looked up, so the exception names the first view
                // that is missing.
                int missingId = R.id.label_length;
                // Each lookup runs only after the previous one succeeded. For example, if
                // marker_finished is absent, missingId was set to it just before its lookup, so
                // the throw below names marker_finished.
                TextView lengthLabel = (TextView) Preconditions.findChildViewById(view, R.id.label_length);
                if (lengthLabel != null) {
                    missingId = R.id.marker_delete;
                    ImageView deleteMarker = (ImageView) Preconditions.findChildViewById(view, R.id.marker_delete);
                    if (deleteMarker != null) {
                        missingId = R.id.marker_finished;
                        ImageView finishedMarker = (ImageView) Preconditions.findChildViewById(view, R.id.marker_finished);
                        if (finishedMarker != null) {
                            missingId = R.id.marker_pause;
                            ImageView pauseMarker = (ImageView) Preconditions.findChildViewById(view, R.id.marker_pause);
                            if (pauseMarker != null) {
                                missingId = R.id.title_ingredient;
                                TextView titleText = (TextView) Preconditions.findChildViewById(view, R.id.title_ingredient);
                                if (titleText != null) {
                                    missingId = R.id.title_notes;
                                    TextView notesText = (TextView) Preconditions.findChildViewById(view, R.id.title_notes);
                                    if (notesText != null) {
                                        // Only reached when all six views exist. The layout root
                                        // must be a ConstraintLayout for the cast.
                                        return new AddItemViewHolder(this, new RowBinding((ConstraintLayout) view, lengthLabel, deleteMarker, finishedMarker, pauseMarker, titleText, notesText));
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            default:
                View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(2131492944, viewGroup, false);
                // missingCardId plays the same role for the meal card layout: delete, finished, then title.
                int missingCardId = R.id.marker_delete;
                ImageView cardDeleteMarker = (ImageView) Preconditions.findChildViewById(cardView, R.id.marker_delete);
                if (cardDeleteMarker != null) {
                    missingCardId = R.id.marker_finished;
                    ImageView cardFinishedMarker = (ImageView) Preconditions.findChildViewById(cardView, R.id.marker_finished);
                    if (cardFinishedMarker != null) {
                        missingCardId = R.id.title_meal;
                        TextView mealTitle = (TextView) Preconditions.findChildViewById(cardView, R.id.title_meal);
                        if (mealTitle != null) {
                            // The card root must be a FrameLayout; the constant 26 is passed to
                            // ItemBinding unchanged.
                            return new MealCardViewHolder(this, new ItemBinding((FrameLayout) cardView, cardDeleteMarker, cardFinishedMarker, mealTitle, 26));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(cardView.getResources().getResourceName(missingCardId)));
        }
    }

    /** The extra argument only selects the meal card variant. */
    public MealsAdapter(Context context, List list, MealsListener mealsListener, byte variant) {
        super(true, false);
        this.viewType = 1;
        this.items = list;
        this.host = mealsListener;
        Resources resources = context.getResources();
        ThreadLocal threadLocal = DrawableCache.cache;
        this.placeholder = DrawableLoader.load(resources, 2131230849, null);
    }
}
