// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (the profile installer library is not
// on the class path): named by app.ui2.DelegatingHolder.reportInstallResult, which nothing in this app
// calls.

package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
