package androidx.lifecycle;

/**
 * Observer under its short name: j receives each new value.
 */
public interface z_2 extends Observer {

    void j(Object value);

    @Override
    default void onChanged(Object value) {
        j(value);
    }
}
