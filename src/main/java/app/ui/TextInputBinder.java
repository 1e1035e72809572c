/*
 * Attaches an EditTextWatcher in mode 1 to each bound TextInputLayout, using its text at bind time
 * as the baseline.
 */
package app.ui;

import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import form.FormValidator;
import meals.MealsListener;

public final class TextInputBinder implements MealsListener {

    public final FormValidator validator;

    public TextInputBinder(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public void bindLayout(TextInputLayout textInputLayout) {
        int viewId = textInputLayout.getId();
        String expected = textInputLayout.getEditText().getText().toString();

        // The validator receives the current text keyed by view id and returns the string the
        // watcher will compare against.
        String newExpected = validator.trackInitialValue(expected, viewId);
        final TextWatcher watcher = new EditTextWatcher(validator, textInputLayout, newExpected, 1);

        textInputLayout.getEditText().addTextChangedListener(watcher);
    }
}
