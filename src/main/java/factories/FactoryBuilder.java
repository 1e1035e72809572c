package factories;

import app.ui2.DelegatingHolder;
import viewmodels.InitializerEntry;

public final class FactoryBuilder {

    /** A view-model factory that creates each class with its entry's initializer. */
    public static DelegatingHolder fromInitializers(InitializerEntry... initializers) {
        return new DelegatingHolder(initializers);
    }
}
