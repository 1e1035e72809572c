package viewmodels;

import androidx.lifecycle.ViewModel;

/**
 * A view-model factory: create(modelClass) from the class alone, create(modelClass, extras) with
 * the creation arguments.
 */
public interface ModelFactory {

    ViewModel create(Class modelClass);

    ViewModel create(Class modelClass, CreationArgs extras);
}
