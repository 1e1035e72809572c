package app.state;

import androidx.savedstate.SavedStateRegistry;

/**
 * The activity's saved-state registry.
 */
public final class StateRegistry {
    public final SavedStateRegistry registry;

    public StateRegistry(SavedStateRegistry registry) {
        this.registry = registry;
    }

    /**
     * Registers the provider under the key; one registered there before (AppCompatActivity
     * registers its own under "androidx:appcompat" when it is built) gives way to it.
     */
    public final void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        registry.unregisterSavedStateProvider(key);
        registry.registerSavedStateProvider(key, provider);
    }
}
