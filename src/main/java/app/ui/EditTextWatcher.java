/*
 * Compares a field's text with expectedText after every edit and passes whether they match to
 * validator.setUnchanged. The mode value picks how view is read: 0 casts it to EditText, while any
 * other value casts it to TextInputLayout and reads its inner EditText.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import form.FormValidator;

public final class EditTextWatcher implements TextWatcher {

    /**
     * Must match the view's class, since a mismatch makes the cast in afterTextChanged throw
     * ClassCastException.
     */
    public final int mode;
    public final FormValidator validator;
    public final View view;
    public final String expectedText;

    public EditTextWatcher(FormValidator validator, View view, String expectedText, int mode) {
        this.mode = mode;
        this.validator = validator;
        this.view = view;
        this.expectedText = expectedText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int after) {}

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                EditText editText = (EditText) view;
                // The match is exact: with expectedText "5", typing "50" reports false and
                // deleting back to "5" reports true.
                validator.setUnchanged(editText, editText.getText().toString().equals(expectedText));
                break;

            default:
                TextInputLayout textInputLayout = (TextInputLayout) view;
                validator.setUnchanged(textInputLayout, textInputLayout.getEditText().getText().toString().equals(expectedText));
                break;
        }
    }
}
