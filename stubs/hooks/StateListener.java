// Stand-in for a state listener interface: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package hooks;

public interface StateListener {
    void onStateChanged(int state);

    void onOffsetChanged(int offset, float fraction);
}
