package sorting;

import java.util.Comparator;

import app.ui2.CookingTimer;
import app.ui2.TimerItem;

/**
 * Orders a cooking session's lists. Kind 3: meal items, longest first by start-after plus cooking
 * time plus end-before (the first one gives the meal's length). Kind 4: timers by start offset,
 * earliest first.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 3) {
            TimerItem first = (TimerItem) a;
            TimerItem second = (TimerItem) b;
            return Integer.compare(second.startAfter + second.cookingTime + second.endBefore,
                    first.startAfter + first.cookingTime + first.endBefore);
        }
        return Long.compare(((CookingTimer) a).duration, ((CookingTimer) b).duration);
    }
}
