package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.t_2;

import app.state.StateRegistry;

/**
 * The app's activity base: an AppCompatActivity whose saved-state registry (A.y) and fragment host
 * (N.x) the activity reaches by short names.
 */
public class ActivityContext extends AppCompatActivity {

    /** The saved-state controller: y is the activity's saved-state registry. */
    public static final class SavedStateController {
        public final Object y;

        public SavedStateController(Object registry) {
            this.y = registry;
        }
    }

    /** The fragment controller: x is the activity's fragment host. */
    public static final class FragmentController {
        public final Object x;

        public FragmentController(Object host) {
            this.x = host;
        }
    }

    public final SavedStateController A = new SavedStateController(new StateRegistry(getSavedStateRegistry()));
    public final FragmentController N = new FragmentController(new t_2(this));
}
