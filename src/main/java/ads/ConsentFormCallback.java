package ads;

import android.app.Activity;

import app.util.AppLog;

import form.FormError;
import listeners.FormDismissedListener;

/**
 * Called when the consent form closes; ads are then loaded if the answer allows them.
 */
public final class ConsentFormCallback implements FormDismissedListener {

    public final ConsentCheck consentManager;
    public final Activity activity;

    public ConsentFormCallback(final ConsentCheck consentManager, final Activity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override
    public void onFormDismissed(FormError formError) {
        if (formError != null) {
            AppLog.w("ConsentManager", "checkConsent(show)->" + formError.message);
        }
        consentManager.loadAdsIfAllowed(activity);
    }
}
