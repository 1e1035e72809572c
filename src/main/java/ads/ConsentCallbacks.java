/*
 * Drives the consent flow for one activity. After consent info updates, it reads the stored
 * consent_status and either loads the consent form (status 2) or goes on to loadAdsIfAllowed. When
 * the form loads, ConsentHooks.prepare runs once, and then the form is shown with a
 * ConsentFormCallback for the same manager and activity.
 */
package ads;

import android.app.Activity;

import app.ui.ConsentHooks;

import app.util.AppLog;

import common.ConsentForm;
import consent.ConsentInfo;
import form.FormError;
import listeners.FormLoadFailureListener;
import listeners.FormLoadSuccessListener;
import listeners.InfoUpdateFailureListener;
import listeners.InfoUpdateSuccessListener;
import messaging.ConsentForms;

/**
 * Handles consent info and form callbacks for one activity; every failure calls consentManager.loadAdsIfAllowed
 * with that activity.
 */
public final class ConsentCallbacks implements InfoUpdateSuccessListener, FormLoadFailureListener,
        InfoUpdateFailureListener, FormLoadSuccessListener {

    public final ConsentCheck consentManager;
    public final Activity activity;

    public ConsentCallbacks(final ConsentCheck consentManager,
                            final Activity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override
    public void onUpdateFailure(FormError formLoadError) {
        AppLog.w("ConsentManager", "checkConsent(request)->" + formLoadError.message);
        consentManager.loadAdsIfAllowed(activity);
    }

    @Override
    public void onFormLoadFailure(FormError formLoadError) {
        AppLog.w("ConsentManager", "checkConsent(load)->" + formLoadError.message);
        consentManager.loadAdsIfAllowed(activity);
    }

    @Override
    public void onFormLoaded(ConsentForm consentForm) {
        final ConsentCheck consentManager = this.consentManager;

        //One-time preparation before the form is shown.
        if (!ConsentHooks.prepared) {
            // The flag is set before prepare, so preparation runs at most once across all
            // instances.
            ConsentHooks.prepared = true;
            ConsentHooks.prepare();
        }

        consentForm.show(
                activity, new ConsentFormCallback(consentManager, activity));
    }

    @Override
    public void onUpdateSuccess() {
        ConsentCheck consentManager = this.consentManager;
        try {
            final ConsentInfo sdkChecker = (ConsentInfo) consentManager.consentInfo;
            int consentStatus = 0;
            // When the checker is not available, the status stays 0 and ads are requested
            // directly.
            if (sdkChecker.isAvailable()) {
                consentStatus = sdkChecker.storage.prefs.getInt("consent_status", 0);
            }
            Activity activity = this.activity;
            try {
                //A consent status of 2 loads the consent form, otherwise consent is checked again.
                if (consentStatus == 2) {
                    // Two separate instances serve as the success and failure listeners; both
                    // carry the same manager and activity.
                    ConsentForms.load(activity, new ConsentCallbacks(consentManager, activity), new ConsentCallbacks(consentManager, activity));
                } else consentManager.loadAdsIfAllowed(activity);
            } catch (Exception sdkThreadError) {
                // An exception here is only logged; neither the form nor loadAdsIfAllowed follows
                // it.
                AppLog.e("ConsentManager", "checkConsent(exception-inner)",
                        sdkThreadError);
            }
        } catch (Exception error) {
            AppLog.e("ConsentManager", "checkConsent(exception-inner)", error);
        }
    }

}
