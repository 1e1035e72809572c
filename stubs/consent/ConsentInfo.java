// Stand-in for the consent SDK's consent information (UMP ConsentInformation): the stored status
// and the request state a consent update writes.
package consent;

import gates.Gate;

public final class ConsentInfo {

    public final Object lock = new Object();
    /** Set when a consent update was requested. */
    public boolean requested;
    /** The parameters of the last update request. */
    public Gate gate;
    public final ConsentManager manager;
    public final ConsentStorage storage;

    ConsentInfo(ConsentManager manager) {
        this.manager = manager;
        this.storage = manager.storage;
    }

    /** Whether ads may be requested: consent not required (1) or obtained (3). */
    public boolean isAllowed() {
        int status = storage.getStatus();
        return status == 1 || status == 3;
    }

    /** Whether the user must be offered the privacy options: a consent status 2 or 3 was given. */
    public boolean isPrivacyOptionsRequired() {
        return storage.getStatus() >= 2;
    }

    /** Whether a consent form is available for this user. */
    public boolean isAvailable() {
        return ConsentManager.required;
    }
}
