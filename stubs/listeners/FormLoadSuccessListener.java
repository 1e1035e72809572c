// Stand-in for the consent SDK's listener: consent form loaded.
package listeners;

import common.ConsentForm;

public interface FormLoadSuccessListener {
    void onFormLoaded(ConsentForm form);
}
