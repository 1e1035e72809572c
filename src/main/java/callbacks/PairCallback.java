package callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.EditMealFragment;
import app.ui2.MainMenuClickListener;
import app.ui2.MealsListener;
import meals.MealsAdapter;

import java.util.List;

/**
 * A callback holding two objects; the kind picks its job.
 * Kind 6 (target an EditMealFragment, arg its root view) observes the meal's items that
 * TaskRunnable 9 posts and builds the edit screen: the list, the title header and the buttons.
 * Kind 7 (target the toolbar, arg a Runnable) is the toolbar's navigation click: it runs arg.
 */
public final class PairCallback implements androidx.lifecycle.Observer, View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PairCallback(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object value) {
        EditMealFragment fragment = (EditMealFragment) target;
        List items = (List) value;
        Context context = ((View) arg).getContext();
        ((CoordinatorLayout) fragment.binding.root).setVisibility(View.VISIBLE);
        ((TextView) fragment.binding.headerText).setText(fragment.viewModel.session.name);
        // Every new list builds a fresh adapter; it keeps the list by reference, so the item
        // dialogs' adds and removes show in it.
        fragment.ingredientAdapter = new MealsAdapter(context, items, new MealsListener(fragment, 0));
        RecyclerView recyclerView = (RecyclerView) fragment.binding.ingredientList;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(fragment.ingredientAdapter);
        fragment.binding.addIngredient.setOnClickListener(new MainMenuClickListener(fragment, 0));
        fragment.binding.fab.setOnClickListener(new MainMenuClickListener(fragment, 0));
        fragment.binding.titleLayout.setOnClickListener(new MainMenuClickListener(fragment, 1));
    }

    @Override
    public final void onClick(View view) {
        ((Runnable) arg).run();
    }
}
