/*
 * Drives spring animations from Choreographer frames. Each doFrame walks the handler's callback
 * list, skips entries whose start delay has not passed, advances each spring by the elapsed uptime
 * and writes the value to its property. Animations that settle or were asked to end are detached
 * by nulling their slot, and the nulls are compacted after the walk. The frame callback is posted
 * again as long as any entry remains.
 */
package app.animation;

import android.os.SystemClock;
import android.view.Choreographer;

import app.navigation.TimerNavigator;
import app.state.SpringState;
import app.text.TextViewBinder;
import com.google.android.gms.internal.ads.tq;

import java.util.ArrayList;

import q.j_2;

// Steps every registered spring animation once per frame
public final class SpringFrameCallback implements Choreographer.FrameCallback
{
    public final TimerNavigator scheduler;

    public SpringFrameCallback(TimerNavigator scheduler)
    {
        this.scheduler = scheduler;
    }

    @Override
    public final void doFrame(long utc)
    {
        // The callbacks list is shared with other code and is changed during this walk, which is
        // why removals become null slots.
        AnimationHandler handler = ((AnimationHandler)((TextViewBinder)scheduler.frameRunnable).target);
        // Elapsed time comes from uptimeMillis, not from the frame time passed in; now is stored
        // per animation and now2 is checked against the delays.
        long now = SystemClock.uptimeMillis();
        ArrayList callbacks = handler.callbacks;
        long now2 = SystemClock.uptimeMillis();

        // The size is re-read on every pass, and detached entries stay as nulls so the indices do
        // not shift mid-loop.
        for(int i = 0; i < callbacks.size(); i++)
        {
            SpringAnimation callback = (SpringAnimation)callbacks.get(i);

            if(callback != null)
            {
                j_2 delays = handler.callbackDelays;
                Long timeNotBefore = (Long)delays.get(callback);

                if(timeNotBefore != null)
                {
                    // The delay ends only once it is strictly earlier than now2; a stored 1000
                    // with now2 at 1000 is still skipped, and lastFrameTime is left untouched.
                    if(timeNotBefore < now2)
                    {
                        delays.remove(callback);
                    }
                    else
                    {
                        continue;
                    }
                }

                // The first frame only records the time and pushes the current value, so the first
                // spring step has a real elapsed interval.
                if(callback.lastFrameTime == 0)
                {
                    callback.lastFrameTime = now;
                    callback.setPropertyValue(callback.value);
                }
                else
                {
                    long lastTime = callback.lastFrameTime;
                    callback.lastFrameTime = now;

                    boolean onAnimationEnd = false;
                    boolean valueIsVisible = false;

                    // An end request adopts any pending target, jumps straight to it with zero
                    // velocity and counts as settled.
                    if(callback.endRequested)
                    {
                        if(callback.pendingPosition != Float.MAX_VALUE)
                        {
                            callback.spring.finalPosition = callback.pendingPosition;
                            callback.pendingPosition = Float.MAX_VALUE;
                        }

                        callback.value = (float)callback.spring.finalPosition;
                        callback.velocity = 0.0f;
                        callback.endRequested = false;
                        valueIsVisible = true;
                    }
                    else
                    {
                        if(callback.pendingPosition != Float.MAX_VALUE)
                        {
                            // Run half the step towards the old target, then the rest towards the new one
                            SpringForce __ = callback.spring;
                            // Integer halving drops odd milliseconds: 33 ms runs as 16 plus 16.
                            // The second call reads temp's fields as arguments before the shared
                            // output is overwritten.
                            SpringState temp = __.updateState(callback.value, callback.velocity, (now - lastTime) / 2);
                            callback.spring.finalPosition = callback.pendingPosition;
                            // MAX_VALUE marks that no new target is waiting.
                            callback.pendingPosition = Float.MAX_VALUE;
                            temp = callback.spring.updateState(temp.value, temp.velocity, (now - lastTime) / 2);
                            callback.value = temp.value;
                            callback.velocity = temp.velocity;
                        }
                        else
                        {
                            SpringState temp = callback.spring.updateState(callback.value, callback.velocity, now - lastTime);
                            callback.value = temp.value;
                            callback.velocity = temp.velocity;
                        }

                        // Clamping turns an infinite result into plus or minus Float.MAX_VALUE.
                        callback.value = Math.min(callback.value, Float.MAX_VALUE);
                        callback.value = Math.max(callback.value, -Float.MAX_VALUE);

                        SpringForce spring = callback.spring;

                        // Both speed and distance must fall below the spring's thresholds; the
                        // value then snaps exactly to the target with zero velocity.
                        if(Math.abs(callback.velocity) < spring.velocityThreshold && Math.abs(callback.value - (float)spring.finalPosition) < spring.positionThreshold)
                        {
                            valueIsVisible = true;
                            callback.value = (float)callback.spring.finalPosition;
                            callback.velocity = 0.0f;
                        }
                        else
                        {
                            valueIsVisible = false;
                        }
                    }

                    callback.value = Math.min(callback.value, Float.MAX_VALUE);
                    callback.value = Math.max(callback.value, -Float.MAX_VALUE);

                    onAnimationEnd = valueIsVisible;
                    // The value is written before detaching, so the final frame shows the exact
                    // target.
                    callback.setPropertyValue(callback.value);

                    if(onAnimationEnd)
                    {
                        ArrayList onAnimationEndListeners = callback.endListeners;
                        callback.running = false;

                        ThreadLocal handlerThread = AnimationHandler.threadInstance;
                        // Creates this thread's handler on demand before detaching from it.
                        if(handlerThread.get() == null)
                        {
                            handlerThread.set(new AnimationHandler());
                        }

                        AnimationHandler threadHandler = (AnimationHandler)handlerThread.get();
                        threadHandler.callbackDelays.remove(callback);
                        ArrayList callbacks2 = threadHandler.callbacks;
                        int removeIndex = callbacks2.indexOf(callback);

                        if(removeIndex >= 0)
                        {
                            // A null replaces the entry instead of removing it, so the outer loop
                            // keeps valid indices; needsCleanup asks for compaction later.
                            callbacks2.set(removeIndex, null);
                            threadHandler.needsCleanup = true;
                        }

                        // A zero lastFrameTime sends a restarted animation back through the
                        // first-frame branch.
                        callback.lastFrameTime = 0;
                        callback.startValueIsSet = false;

                        for(int i2 = 0; i2 < onAnimationEndListeners.size(); i2++)
                        {
                            if(onAnimationEndListeners.get(i2) != null)
                            {
                                throw tq.f(i2, onAnimationEndListeners);
                            }
                        }

                        // Null listeners are removed from back to front, so each removal does not
                        // shift entries still to be visited.
                        for(int i2 = onAnimationEndListeners.size() - 1; i2 >= 0; i2--)
                        {
                            if(onAnimationEndListeners.get(i2) == null)
                            {
                                onAnimationEndListeners.remove(i2);
                            }
                        }
                    }
                }
            }
        }

        if(handler.needsCleanup)
        {
            // Walking backwards lets nulls be removed without skipping neighbours.
            for(int i = callbacks.size() - 1; i >= 0; i--)
            {
                if(callbacks.get(i) == null)
                {
                    callbacks.remove(i);
                }
            }

            handler.needsCleanup = false;
        }

        // With no entries left, nothing is posted and the frame loop stops until an animation is
        // added again.
        if(callbacks.size() > 0)
        {
            if(handler.frameScheduler == null)
            {
                handler.frameScheduler = new TimerNavigator(handler.frameRunnable);
            }

            TimerNavigator scheduler = handler.frameScheduler;
            ((Choreographer)scheduler.choreographer).postFrameCallback((SpringFrameCallback)scheduler.frameCallback);
        }
    }
}
