package navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.ui2.DelegatingHolder;
import common.PopupAd;
import viewmodels.CreationArgs;

/**
 * Several roles picked by how it is built: a view-model provider for a screen (owner, factory),
 * the views of an edit dialog (root, view, editText, layout, kind), and the owner of the pop-up
 * ad with the app-wide ad flags.
 */
public final class TimerNavigator {

    /** The pop-up ad owner; start-up creates it once the deferral count is used up. */
    public static TimerNavigator popupAd;
    /** A pop-up was shown since the last start. */
    public static boolean popupAdShown;
    /** A full-screen ad is on screen. */
    public static boolean adShowing;
    /** Read when the cook screen resumes; nothing sets it, so it stays false. */
    public static boolean shownRateDialog;

    /** This owner's PopupAd. */
    public Object popup;

    /** Provider role: the owner whose view-model store keeps the models, and the factory. */
    public final ViewModelStoreOwner owner;
    public final DelegatingHolder factory;

    /** Dialog role: the dialog's root view and its input views. */
    public final View root;
    public final View view;
    public final View editText;
    public final View layout;
    public final int kind;

    public TimerNavigator(ViewModelStoreOwner owner, DelegatingHolder factory) {
        this.owner = owner;
        this.factory = factory;
        this.root = null;
        this.view = null;
        this.editText = null;
        this.layout = null;
        this.kind = 0;
    }

    public TimerNavigator(View root, View view, View editText, View layout, int kind) {
        this.owner = null;
        this.factory = null;
        this.root = root;
        this.view = view;
        this.editText = editText;
        this.layout = layout;
        this.kind = kind;
    }

    /** Pop-up ad role: PopupAd registers the lifecycle entry and starts loading. */
    public TimerNavigator(Context context) {
        this((View) null, null, null, null, 0);
        popup = new PopupAd(this, context);
    }

    /** Shows a loaded pop-up at this break when none was shown yet. */
    public static void onResumed(Activity activity) {
        PopupAd.onResumed(activity);
    }

    /**
     * The owner's model of the class: the one its store holds, else one the factory makes from
     * its initializers.
     */
    public final ViewModel get(Class modelClass) {
        ViewModelProvider.Factory creator = new ViewModelProvider.Factory() {
            @Override
            public ViewModel create(Class cls) {
                return factory.create(cls, new CreationArgs());
            }
        };
        return new ViewModelProvider(owner.getViewModelStore(), creator).get(modelClass);
    }
}
