package androidx.lifecycle;

import viewmodels.CreationArgs;

/**
 * A view-model factory under its short name: c creates from the class alone, o with the
 * creation arguments.
 */
public interface N_2 {

    ViewModel c(Class modelClass);

    ViewModel o(Class modelClass, CreationArgs extras);
}
