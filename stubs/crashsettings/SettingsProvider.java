// Stand-in for the crash reporter's settings: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package crashsettings;

public interface SettingsProvider {
}
