package base;

import androidx.appcompat.app.AppCompatActivity;

import app.state.StateRegistry;

/**
 * The app's activity base: an AppCompatActivity whose saved-state registry
 * (savedStateController.registry) the activity reaches.
 */
public class ActivityContext extends AppCompatActivity {

    /** The saved-state controller: registry is the activity's saved-state registry. */
    public static final class SavedStateController {
        public final Object registry;

        public SavedStateController(Object registry) {
            this.registry = registry;
        }
    }

    public final SavedStateController savedStateController = new SavedStateController(new StateRegistry(getSavedStateRegistry()));
}
