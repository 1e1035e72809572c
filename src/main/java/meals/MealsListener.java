package meals;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Called for each text input layout of a form so the implementation can attach its watchers.
 */
public interface MealsListener {
    void bindLayout(TextInputLayout textInputLayout);
}
