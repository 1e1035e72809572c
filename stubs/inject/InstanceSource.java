// Stand-in for an injection provider: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package inject;

public interface InstanceSource {
    Object get();
}
