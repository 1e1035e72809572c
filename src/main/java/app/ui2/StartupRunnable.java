/*
 * Runs one small job chosen by kind. Kinds 0 and 1 clear the first-show flags for the cook and
 * edit screens. Kind 2 runs every action in ActionRegistry.registry once and then drops the
 * registry. Other kinds do nothing.
 */
package app.ui2;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class StartupRunnable implements Runnable {
    public final int kind;

    public StartupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SharedPreferences.Editor editor = SettingsStore.prefs.edit();
                editor.putBoolean("firstShowCook", false);
                editor.apply();
                break;

            case 1:
                SharedPreferences.Editor editor2 = SettingsStore.prefs.edit();
                editor2.putBoolean("firstShowEdit", false);
                editor2.apply();
                break;

            case 2:
                HashMap registry = ActionRegistry.registry;
                // A null registry means the actions already ran or were never registered, so
                // nothing happens.
                if (registry != null) {
                    Collection actions = registry.values();
                    Iterator iterator = actions.iterator();

                    while (iterator.hasNext()) {
                        Runnable action = (Runnable) iterator.next();
                        action.run();
                    }

                    // Clearing and nulling after the loop makes a second kind-2 run a no-op, so
                    // each action runs at most once.
                    ActionRegistry.registry.clear();
                    ActionRegistry.registry = null;
                }

                break;
        }
    }
}
