// Stand-in for the consent SDK's consent information provider.
package consent;

public final class ConsentInfoFactory {

    private final ConsentManager manager;
    private ConsentInfo info;

    ConsentInfoFactory(ConsentManager manager) {
        this.manager = manager;
    }

    /** The one ConsentInfo of this app. */
    public synchronized Object load() {
        if (info == null) info = new ConsentInfo(manager);
        return info;
    }
}
