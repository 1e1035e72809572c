package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.cooking.timer.CookMealViewModel;
import app.dispatch.DispatchRunnable;
import app.dispatch.HandlerQueue;

import binding.BindingHolder;

import meals.ListItemViewHolder;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

/**
 * The cook screen's list: one row per timer of the session, with its label (clock time or
 * minutes), name, pause-on-start and notes markers. Timers that are due or started show in the
 * accent colour; the labels of timers waiting for a start confirm blink through the fragment's
 * HandlerQueue (DispatchRunnable 18).
 */
public final class CookMealAdapter extends ItemAdapter {
    public final CookMealFragment fragment;
    public final Context context;
    public final HandlerQueue handlerQueue;
    public final CookMealViewModel viewModel;

    public CookMealAdapter(CookMealFragment fragment, Context context, HandlerQueue handlerQueue, CookMealViewModel viewModel) {
        this.fragment = fragment;
        this.context = context;
        this.handlerQueue = handlerQueue;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return ((ArrayList) viewModel.itemsHolder.items).size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListItemViewHolder(this, BindingHolder.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BindingHolder binding = ((ListItemViewHolder) holder).binding;
        CookingTimer timer = (CookingTimer) ((ArrayList) viewModel.itemsHolder.items).get(position);
        binding.name.setText(timer.name);
        binding.time.setText(timer.label);
        int color = timer.status == 3 || timer.status == 4 ? fragment.accentColor : fragment.defaultTextColor;
        binding.name.setTextColor(color);
        binding.time.setTextColor(color);
        binding.pauseIcon.setVisibility(timer.pauseOnStart ? View.VISIBLE : View.INVISIBLE);
        binding.notesIcon.setVisibility(timer.notes == null || timer.notes.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // A recycled row may still be in the blinking list, and may have been left invisible.
        List views = (List) handlerQueue.items;
        Handler handler = (Handler) handlerQueue.handler;
        DispatchRunnable blink = (DispatchRunnable) handlerQueue.runnable;
        boolean wasBlinking = !views.isEmpty();
        views.remove(binding.time);
        binding.time.setVisibility(View.VISIBLE);
        if (timer.status == 3) {
            views.add(binding.time);
        }
        if (views.isEmpty()) {
            if (wasBlinking) {
                handler.removeCallbacks(blink);
            }
        } else if (!wasBlinking) {
            handler.post(blink);
        }
    }
}
