// Stand-in for the consent SDK's consent form. It has no page to show: showing it records the
// user's answer as given (status 3, obtained, as the SDK does whatever the choice) and reports the
// form dismissed on the main thread.
package common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentManager;
import listeners.FormDismissedListener;

public final class ConsentForm {

    private final ConsentManager manager;

    public ConsentForm(ConsentManager manager) {
        this.manager = manager;
    }

    public void show(Activity activity, final FormDismissedListener listener) {
        manager.storage.setStatus(3);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFormDismissed(null);
            }
        });
    }
}
