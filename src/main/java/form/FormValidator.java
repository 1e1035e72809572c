package form;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.CheckedChangeListener;
import app.ui.EditTextWatcher;
import app.ui.TextInputBinder;
import app.ui2.DialogStateUpdater;
import com.fentaria.common.customviews.ScalableCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Tracks the edits made in a dialog's form. Each text field and check box under root is compared
 * with its original value; while any differs, the updater marks the dialog as changed. The
 * originals are kept by view id and survive a recreation through the saved state.
 */
public final class FormValidator {

    public final Map<Integer, String> stringOriginal;
    public final Map<Integer, Boolean> booleanOriginal;
    public final Map<Integer, Integer> integerOriginal;
    public final DialogStateUpdater updater;
    /** Ids of the views whose value differs from the original. */
    public final HashSet<Integer> changed = new HashSet<>();

    @SuppressWarnings("unchecked")
    public FormValidator(ViewGroup root, Bundle savedInstanceState, DialogStateUpdater updater) {
        this.updater = updater;
        HashMap<Integer, String> strings = null;
        HashMap<Integer, Boolean> booleans = null;
        HashMap<Integer, Integer> integers = null;
        if (savedInstanceState != null) {
            strings = (HashMap<Integer, String>) savedInstanceState.getSerializable("Common:ViewChangeTracker:stringOriginal");
            booleans = (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("Common:ViewChangeTracker:booleanOriginal");
            integers = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("Common:ViewChangeTracker:integerOriginal");
        }
        stringOriginal = strings != null ? strings : new HashMap<>();
        booleanOriginal = booleans != null ? booleans : new HashMap<>();
        integerOriginal = integers != null ? integers : new HashMap<>();
        track(root);
        updater.updateTitle(!changed.isEmpty());
    }

    /** Attaches a watcher to every text field and check box below view. */
    private void track(View view) {
        if (view instanceof TextInputLayout) {
            final TextInputLayout layout = (TextInputLayout) view;
            if (layout.getEditText() != null) {
                new TextInputBinder(this).bindLayout(layout);
                setUnchanged(layout, layout.getEditText().getText().toString().equals(stringOriginal.get(layout.getId())));
            }
            return;
        }
        if (view instanceof EditText) {
            final EditText editText = (EditText) view;
            final String expected = trackInitialValue(editText.getText().toString(), editText.getId());
            editText.addTextChangedListener(new EditTextWatcher(this, editText, expected, 0));
            setUnchanged(editText, editText.getText().toString().equals(expected));
            return;
        }
        if (view instanceof ScalableCheckBox) {
            final ScalableCheckBox checkBox = (ScalableCheckBox) view;
            final boolean checked = checkBox.checkBox.isChecked();
            Boolean original = booleanOriginal.get(checkBox.getId());
            if (original == null) {
                original = checked;
                booleanOriginal.put(checkBox.getId(), original);
            }
            checkBox.addOnCheckedChangeListener(new CheckedChangeListener(this, checkBox, original));
            setUnchanged(checkBox, checked == original);
            return;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    /**
     * Returns the original text for the view id: the one saved before a recreation, else value,
     * which becomes the original.
     */
    public String trackInitialValue(String value, int viewId) {
        final String original = stringOriginal.get(viewId);
        if (original != null) {
            return original;
        }
        stringOriginal.put(viewId, value);
        return value;
    }

    /** Records whether the view holds its original value and updates the dialog's state. */
    public void setUnchanged(View view, boolean unchanged) {
        final boolean wasChanged = !changed.isEmpty();
        if (unchanged) {
            changed.remove(view.getId());
        } else {
            changed.add(view.getId());
        }
        if (wasChanged != !changed.isEmpty()) {
            updater.updateTitle(!changed.isEmpty());
        }
    }
}
