// Stand-in for a list item's layout params: named by app.ui2.DelegatingHolder's other roles; nothing in this app reaches it.

package layout;

import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
