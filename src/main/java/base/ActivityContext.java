package base;

import androidx.appcompat.app.AppCompatActivity;

import app.state.StateRegistry;

/**
 * The app's activity base: an AppCompatActivity whose saved-state registry (A.y) the activity
 * reaches by a short name.
 */
public class ActivityContext extends AppCompatActivity {

    /** The saved-state controller: y is the activity's saved-state registry. */
    public static final class SavedStateController {
        public final Object y;

        public SavedStateController(Object registry) {
            this.y = registry;
        }
    }

    public final SavedStateController A = new SavedStateController(new StateRegistry(getSavedStateRegistry()));
}
