// Stand-in for the consent SDK's listener: consent info update failed.
package listeners;

import form.FormError;

public interface InfoUpdateFailureListener {
    void onUpdateFailure(FormError error);
}
