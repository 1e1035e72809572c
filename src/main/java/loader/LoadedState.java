package loader;

/** What the other version's loader screen has loaded; LoaderActivity keeps it across recreation. */
public final class LoadedState {
}
