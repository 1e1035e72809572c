package viewmodels;

import kotlin.jvm.functions.Function1;

/**
 * One view-model class and the initializer that gives its instance (called with the creation
 * arguments).
 */
public final class InitializerEntry {
    public final Class modelClass;
    public final Function1 initializer;

    public InitializerEntry(Class modelClass, Function1 initializer) {
        this.modelClass = modelClass;
        this.initializer = initializer;
    }
}
