// Stand-in for the layout bounds-check callback: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package layout;

import android.view.View;

public interface BoundsCallback {
    int getDecoratedEnd(View view);

    View getChildAt(int index);

    int getStartAfterPadding();

    int getEndAfterPadding();

    int getDecoratedStart(View view);
}
