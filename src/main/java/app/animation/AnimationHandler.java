/*
 * Per-thread spring animation state, with one instance kept per thread in threadInstance: the
 * running callbacks, their not-before start times, a lazily created frame scheduler and a flag
 * asking for null slots to be compacted.
 */
package app.animation;

import java.util.ArrayList;

import app.navigation.TimerNavigator;
import app.text.TextViewBinder;
import q.j_2;

public final class AnimationHandler
{
    public static final ThreadLocal threadInstance = new ThreadLocal();
    public final j_2 callbackDelays = new j_2(0);
    public final ArrayList callbacks = new ArrayList();
    public TimerNavigator frameScheduler;
    public final TextViewBinder frameRunnable = new TextViewBinder(this, 29);
    public boolean needsCleanup = false;
}
