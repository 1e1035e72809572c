// Stand-in for the consent SDK's listener: consent form dismissed (error null when it closed normally).
package listeners;

import form.FormError;

public interface FormDismissedListener {
    void onFormDismissed(FormError error);
}
