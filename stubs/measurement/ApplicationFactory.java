// Stand-in for an application factory: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package measurement;

public interface ApplicationFactory {
    Object createInstance();
}
