// Stand-in for the consent SDK's form entry points (UMP UserMessagingPlatform.loadConsentForm and
// showPrivacyOptionsForm). Without a network (the default here) they fail with an internet error.
// Listeners run on the main thread.
package messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.app.Activity;

import common.ConsentForm;
import consent.ConsentManager;
import form.FormError;
import listeners.FormDismissedListener;
import listeners.FormLoadFailureListener;
import listeners.FormLoadSuccessListener;

public final class ConsentForms {

    private ConsentForms() {
    }

    public static void load(Context context, final FormLoadSuccessListener success,
                            final FormLoadFailureListener failure) {
        final ConsentManager manager = ConsentManager.instance(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ConsentManager.online) success.onFormLoaded(new ConsentForm(manager));
                else failure.onFormLoadFailure(new FormError(2, "No internet connection."));
            }
        });
    }

    /**
     * Shows the privacy options form: with a network the answer is recorded as given (status 3),
     * without one it fails; the listener runs on the main thread either way.
     */
    public static void showPrivacyOptions(Activity activity, final FormDismissedListener listener) {
        final ConsentManager manager = ConsentManager.instance(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ConsentManager.online) {
                    manager.storage.setStatus(3);
                    listener.onFormDismissed(null);
                } else {
                    listener.onFormDismissed(new FormError(2, "No internet connection."));
                }
            }
        });
    }
}
