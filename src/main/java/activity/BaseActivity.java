package activity;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the other version's activities: an AppCompat activity. */
public class BaseActivity extends AppCompatActivity {
}
