// Stand-in for a context holder of the data-transport runtime: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package env;

public class ContextHolder {
    public Object context;
}
