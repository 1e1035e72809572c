/*
 * Fragment showing the meals list. onCreateView finds the required child views, builds the
 * binding, and creates an ItemListViewModel. It also publishes that model statically and gives it
 * a handler. onViewCreated hides the content, observes the model's live data, and builds the list
 * at once or queues the build in ActionRegistry.registry while it is non-null. onDestroyView
 * detaches the adapter and dismisses any bar still showing. The nested UpdateListener dialog sends
 * edits to the static view model on the background handler.
 */
package com.fentaria.cookingtimer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AppHandlers;
import bindings.FourViewBinding;
import app.util.AppLog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.handlers.MealsHandler;

import viewmodels.InitializerEntry;
import factories.FactoryBuilder;

import bar.TransientBar;

import ui.SnackbarHelper;

import app.tasks.BackgroundTask;

import app.ui2.ActionRegistry;
import app.ui2.EditDialogFragment;
import app.ui2.DelegatingHolder;
import app.ui2.MealsListObserver;
import app.ui2.MealsPostTask;
import app.ui2.TimerBaseFragment;

import meals.MealsAdapter;

import java.util.HashMap;

import app.cooking.timer.ViewModelFactory;
import app.cooking.timer.ItemListViewModel;

import app.util.Preconditions;

import navigation.TimerNavigator;

public class MealsView extends TimerBaseFragment {

    public ItemListViewModel viewModel;
    /**
     * Checked in onDestroyView; when shown, its bar is dismissed with the view.
     */
    public SnackbarHelper pendingRefresh;

    public MealsAdapter itemHelper;
    public FourViewBinding binding;

    public final MealsPostTask refreshRunnable = new MealsPostTask(this, 1);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLog.d("MealsView", "onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        // keep the content invisible until the meals list is built
        ((CoordinatorLayout) binding.root).setVisibility(View.INVISIBLE);

        // Tied to the view lifecycle owner, so observation stops when the view is destroyed, not
        // the fragment.
        viewModel.liveData.observe(getViewLifecycleOwner(), new MealsListObserver(this, 0));

        // A non-null registry means the build below will be queued, so the activity's progress
        // indicator is shown in the meantime.
        if (ActionRegistry.registry != null) ((MainActivity) requireActivity()).showLoading();

        // build the list now, or queue it while the loader is still running
        MealsPostTask postTask = new MealsPostTask(this, 0);
        HashMap pending = ActionRegistry.registry;
        if (pending == null) {
            postTask.run();
            return;
        }
        // Fixed key: a second onViewCreated before the queue runs replaces the earlier task.
        pending.put("MealsView", postTask);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.d("MealsView", "onCreateView");

        View view = inflater.inflate(R.layout.fragment_meals, container, false);

        // Each lookup records its ID first; a null result falls through to the throw naming that
        // ID.
        int missingId = 2131296476;
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) Preconditions.findChildViewById(view, 2131296476);
        if (button != null) {
            missingId = 2131296589;
            RecyclerView recyclerView = (RecyclerView) Preconditions.findChildViewById(view, 2131296589);
            if (recyclerView != null) {
                missingId = 2131296813;
                TextView textView = (TextView) Preconditions.findChildViewById(view, 2131296813);
                if (textView != null) {
                    CoordinatorLayout layout = (CoordinatorLayout) view;
                    binding = new FourViewBinding(layout, button, recyclerView, textView, 26, false);
                    MealsHandler pendingRefresh = new MealsHandler(this, 28);
                    DelegatingHolder factory = FactoryBuilder.fromInitializers(
                            new InitializerEntry(ItemListViewModel.class, new ViewModelFactory(5)));
                    ItemListViewModel model = (ItemListViewModel) new TimerNavigator(this, factory).get(ItemListViewModel.class);
                    // Stored statically so UpdateListener can reach the model without a fragment
                    // reference.
                    ItemListViewModel.instance = model;
                    // pass the handler to the view model
                    model.timerQueue = pendingRefresh;
                    viewModel = model;

                    return (CoordinatorLayout) binding.root;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        AppLog.d("MealsView", "onDestroyView");
        super.onDestroyView();
        ((RecyclerView) binding.view).setAdapter(null);
        if ((pendingRefresh != null) && pendingRefresh.isShown()) {
            ((TransientBar) pendingRefresh.target).dispatchDismiss(3);
        }
    }

    public static final class UpdateListener extends EditDialogFragment {

        public UpdateListener() {
            super(1);
        }

        @Override
        public final void applyChanges(String meal, String timeString) {

            ItemListViewModel viewModel = ItemListViewModel.instance;
            // The edit is posted only when the static model exists and its pending field is set;
            // otherwise the edit is dropped with no message.
            if ((viewModel != null) && (viewModel.pending != null)) {
                AppHandlers.background().post(
                        new BackgroundTask(viewModel, meal, timeString, 5));
            }
        }

        public UpdateListener(int type) {
            super(type);
        }

        @Override
        public final void applyFlag(String name, boolean flag) {
        }
    }
}
