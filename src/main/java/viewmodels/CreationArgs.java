package viewmodels;

/**
 * The arguments a view model is created with; the app's initializers need none.
 */
public final class CreationArgs {
}
