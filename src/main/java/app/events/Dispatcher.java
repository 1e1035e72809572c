package app.events;

/**
 * The app-wide dispatcher token MainActivity holds (kind 21); start-up hands it to the ads
 * manager.
 */
public final class Dispatcher {
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }
}
