package app.ui;

import android.media.Ringtone;

import app.handlers.AppHandlers;

/**
 * Kind 1: keeps the alert ringtone going while AppActions plays it in a loop: plays it again
 * whenever it has stopped, unless AppActions.enabled asks for no sound now, and checks again a
 * second later. AppActions.stopRingtone removes it
 * from the main handler.
 */
public final class RingtoneLoopRunnable implements Runnable {
    public final int kind;

    public RingtoneLoopRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Ringtone ringtone = AppActions.ringtone;
        if (ringtone != null && !AppActions.enabled && !ringtone.isPlaying()) {
            try {
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppHandlers.main().postDelayed(this, 1000L);
    }
}
