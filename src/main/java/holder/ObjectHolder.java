package holder;

/**
 * Holds one object for a holder of the given kind (21: the banner view of a BannerAdState).
 */
public final class ObjectHolder {

    public final Object value;
    public final int kind;

    public ObjectHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
