// Stand-in for a menu callback interface: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package menu;

public interface MenuCallback {
    void onIndexChanged(int index);
}
