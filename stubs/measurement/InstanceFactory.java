// Stand-in for an instance factory interface: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package measurement;

public interface InstanceFactory {
    Object get();

    Object createInstance();
}
