// Stand-in for an application record: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package measurement;

import android.app.Application;

public class ApplicationRecord {
    public ApplicationRecord(Application application) {
    }
}
