// Stand-in for the consent SDK's consent info update request. Without a network (the default here)
// it fails with an internet error; with ConsentManager.online it stores the server's answer
// (ConsentManager.required: 2 required, unless already obtained; else 1 not required) and succeeds.
// Listeners are called on the main thread.
package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import consent.ConsentManager;
import consent.ConsentStorage;
import form.FormError;
import gates.Gate;
import listeners.InfoUpdateFailureListener;
import listeners.InfoUpdateSuccessListener;

public final class ConsentTask implements Runnable {

    public final ConsentManager manager;
    public final Activity activity;
    public final Gate gate;
    public final InfoUpdateSuccessListener success;
    public final InfoUpdateFailureListener failure;

    /** kind and flag are the SDK's request options; the stand-in does not use them. */
    public ConsentTask(ConsentManager manager, Activity activity, Gate gate,
                       InfoUpdateSuccessListener success, InfoUpdateFailureListener failure,
                       int kind, boolean flag) {
        this.manager = manager;
        this.activity = activity;
        this.gate = gate;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ConsentManager.online) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    failure.onUpdateFailure(new FormError(2, "No internet connection."));
                }
            });
            return;
        }
        ConsentStorage storage = manager.storage;
        boolean required = ConsentManager.required;
        if (!required || storage.getStatus() != 3) storage.setStatus(required ? 2 : 1);
        main.post(new Runnable() {
            @Override
            public void run() {
                success.onUpdateSuccess();
            }
        });
    }
}
