package ads;

import android.app.Activity;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.I1_2;

import form.FormError;
import listeners.FormDismissedListener;

/**
 * Called when the consent form closes; ads are then loaded if the answer allows them.
 */
public final class ConsentFormCallback implements FormDismissedListener {

    public final I1_2 consentManager;
    public final Activity activity;

    public ConsentFormCallback(final I1_2 consentManager, final Activity activity) {
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override
    public void onFormDismissed(FormError formError) {
        if (formError != null) {
            A1_2.q("ConsentManager", "checkConsent(show)->" + formError.message);
        }
        consentManager.a(activity);
    }
}
