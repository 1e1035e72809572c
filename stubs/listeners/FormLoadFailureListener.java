// Stand-in for the consent SDK's listener: consent form failed to load.
package listeners;

import form.FormError;

public interface FormLoadFailureListener {
    void onFormLoadFailure(FormError error);
}
