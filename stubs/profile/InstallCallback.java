// Stand-in for the profile installer callback: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package profile;

public interface InstallCallback {
    void reportInstallResult(int code, Object data);

    void onProfileCompressed();
}
