/*
 * Groups unrelated static helpers with an abstract set of callbacks that subclasses must
 * implement. The helpers cover color math, reflection-based checks of platform features, animator
 * timing, integer mixing and bounds checks. isTraceEnabled caches the reflected trace tag and
 * method in companion fields, and every later call reuses them. createClient only casts its
 * listeners and passes everything to buildClient, which throws unless a subclass overrides it.
 */
package app.util

import G.a_2
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.client.ConnectionListener
import app.client.FailureListener
import app.client.ServiceClient
import app.clock.TimerClock
import app.connection.ConnectionHandler
import app.feature.Feature
import app.feature.FeatureEntry
import app.feature.FeatureRegistry
import app.options.ClientOptions
import app.sync.SharedState
import app.sync.StateEntry
import app.sync.ThreadEntry
import app.theme.AttrResolver
import com.google.android.gms.internal.measurement.J1_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections

abstract class CompatUtils {

    companion object {
        var traceTagApp: Long = 0
        var isTagEnabledMethod: Method? = null

        /**
         * Signed bytes from -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation range, so the
         * result is true for 0x00 to 0x7F and 0xC0 to 0xFF.
         */
        fun isNotContinuationByte(b: Byte): Boolean {
            return b > -65
        }

        /**
         * Linearizes each sRGB channel and computes CIE XYZ into a cached array, taken from a_2.a
         * or created and stored there on first use. The color counts as light when Y/100 exceeds
         * 0.5. Alpha is ignored, and color 0 returns false without any math. For white, each
         * channel is 1, so Y is 100 and the result is true.
         */
        fun isLightColor(color: Int): Boolean {
            if (color != 0) {
                val len = 3
                val ints =
                    (a_2.a.get() as DoubleArray?) ?: DoubleArray(len).also { a_2.a.set(it) }


                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)


                val xyz = ints
                if (xyz.size != len) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                var sr = r.toDouble() / 255
                sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                var sg = g.toDouble() / 255
                sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                var sb = b.toDouble() / 255
                sb = if (sb < 0.04045) sb / 12.92 else Math.pow((sb + 0.055) / 1.055, 2.4)
                xyz[0] = 100 * (0.4124 * sr + 0.3576 * sg + 0.1805 * sb)
                xyz[1] = 100 * (0.2126 * sr + 0.7152 * sg + 0.0722 * sb)
                xyz[2] = 100 * (0.0193 * sr + 0.1192 * sg + 0.9505 * sb)
                return ints[1] / 100 > 0.5
            } else {
                return false
            }
        }

        /**
         * The background's alpha is scaled and rounded before both colors go to a_2. For example,
         * background alpha 255 with alpha 0.5 gives round(127.5) = 128.
         */
        fun compositeColor(foreground: Int, alpha: Float, background: Int): Int {
            return a_2.b(
                a_2.d(background, Math.round(Color.alpha(background) * alpha)),
                foreground
            )
        }

        /**
         * Any reflection failure, a null result, or any element that is not an IntArray yields an
         * empty set instead of a partial one.
         */
        fun loadEmojiConsistencySet(): Set<IntArray?> {
            try {
                val emojiConsistencyClass =
                    Class.forName("android.text.EmojiConsistency")
                val getConsistencySet =
                    emojiConsistencyClass.getMethod("getEmojiConsistencySet")
                val consistencySet =
                    getConsistencySet.invoke(null as Any?) ?: return emptySet<IntArray?>()

                (consistencySet as Set<*>).forEach {
                    if (it !is IntArray) return emptySet<IntArray?>()
                }

                return consistencySet as Set<IntArray?>
            } catch (ignored: Throwable) {
                return emptySet<IntArray?>()
            }
        }

        /**
         * fraction 0 gives startValue and 1 gives endValue; values outside 0..1 extrapolate. For
         * example, lerp(10, 20, 0.25) = 12.5.
         */
        fun lerp(startValue: Float, endValue: Float, fraction: Float): Float {
            return fraction * endValue + (1.0f - fraction) * startValue
        }

        /**
         * A nonzero resourceId is resolved through J1_2.i; otherwise the raw data field is
         * returned. defValue is used only when the attribute does not resolve at all.
         */
        fun resolveColor(context: Context, attr: Int, defValue: Int): Int {
            val typedValue = AttrResolver.resolve(context, attr)
            if (typedValue != null) {
                return if (typedValue.resourceId != 0) J1_2.i(
                    context,
                    typedValue.resourceId
                ) else typedValue.data
            }
            return defValue
        }

        /**
         * This is like resolveColor, but a missing attribute goes to resolveOrThrow, with the
         * view's class name, instead of a default.
         */
        fun resolveThemeColor(view: View, attributeResId: Int): Int {
            val context = view.context
            val typedValue =
                AttrResolver.resolveOrThrow(attributeResId, view.context, view.javaClass.canonicalName)
            return if (typedValue.resourceId != 0) J1_2.i(
                context,
                typedValue.resourceId
            ) else typedValue.data
        }

        suspend fun runAllSuspending(deferredList: List<suspend () -> Unit>, clock: TimerClock) {
            val cleanUps = mutableListOf<suspend () -> Unit>()
            // The update lambda returns the state unchanged; it is used only to copy the deferred
            // list inside the clock's update.
            clock.update { current ->
                cleanUps.addAll(deferredList)
                current
            }
            // Every cleanup runs; later failures are attached to the first one
            var failure: Throwable? = null
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (e: Throwable) {
                    val first = failure
                    if (first == null) {
                        failure = e
                    } else {
                        first.addSuppressed(e)
                    }
                }
            }
            // The first failure is rethrown only after every cleanup has run.
            failure?.let { throw it }
        }

        fun isTraceEnabled(): Boolean {
            try {
                // Trace.isEnabled is used only until reflection has cached a method; after that,
                // this branch is skipped.
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e2: NoSuchMethodError) {
                // falls back to reflection below
            } catch (e3: NoClassDefFoundError) {
                // falls back to reflection below
            }
            var enabled = false
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        java.lang.Long.TYPE
                    )
                }
                // The TRACE_TAG_APP field and isTagEnabled method are looked up once and cached in
                // the companion fields.
                enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // Exceptions thrown by isTagEnabled itself propagate, wrapped unless they are
                // already runtime exceptions. Any other reflection failure is logged, and the
                // method returns false.
                if (e is InvocationTargetException) {
                    e.cause.let {
                        when {
                            (it is RuntimeException) -> throw it
                            else -> throw RuntimeException(it)
                        }
                    }
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
            }
            return enabled
        }

        /**
         * Integer division truncates: color alpha 200 with alpha 128 gives 25600 / 255 = 100.
         */
        fun modulateAlpha(color: Int, alpha: Int): Int {
            return a_2.d(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Names are matched against every FeatureEntry. An unmatched name throws, and any matching
         * entry that is available or enabled makes the result true.
         */
        fun hasFeature(feature: String): Boolean {
            val registry = FeatureRegistry.primary
            val availableFeatures: MutableCollection<Feature> = HashSet()
            Collections.unmodifiableSet(FeatureEntry.all).forEach { f_ ->
                if ((f_ as FeatureEntry).name == feature) availableFeatures.add(f_)
            }
            if (availableFeatures.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }
            return availableFeatures.any {
                val c = it as FeatureEntry
                c.isAvailable() || c.isEnabled()
            }
        }

        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be set in the event's source, not just one of them.
            return (event.source and source) == source
        }

        fun scrambleHash(value: Int): Int {
            // Multiplies, rotates left by 15 bits, then multiplies again; int overflow wraps
            // silently.
            return Integer.rotateLeft(value * -862048943, 15) * 461845907
        }

        /**
         * Finds the longest startDelay plus duration, then prepends a 0-to-0 ValueAnimator of that
         * length to the caller's list before playing all together. Delay 100 with duration 300,
         * and delay 0 with duration 250, give 400.
         */
        fun playAnimatorsTogether(set: AnimatorSet, items: java.util.ArrayList<Animator>) {
            var maxTime: Long = 0
            val size: Int = items.size
            for (i in 0..<size) {
                val animator: Animator = items[i]
                var time = animator.startDelay
                time += animator.duration
                maxTime = java.lang.Long.max(maxTime, time)
            }
            val anim = ValueAnimator.ofInt(0, 0)
            anim.duration = maxTime
            items.add(0, anim as (Animator))
            set.playTogether(items)
        }

        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed, as an exclusive end index.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }


    }

    abstract fun onSelectionChanged(
        p0: SharedState,
        p1: ThreadEntry,
        p2: ThreadEntry
    ): Boolean

    abstract fun onNavigationRequest(
        p0: SharedState,
        p1: StateEntry,
        p2: StateEntry
    ): Boolean

    abstract fun onPreviewRequest(
        p0: SharedState,
        selected: Any?,
        keys: Any?
    ): Boolean

    abstract fun onStatusChanged(statusCode: Int)

    abstract fun onFontLoaded(
        typeface: Typeface,
        success: Boolean
    )

    abstract fun onDisconnected(
        app: ThreadEntry,
        origin: ThreadEntry
    )

    abstract fun onThreadStarted(app: ThreadEntry, thread: Thread)


    open fun buildClient(
        p0: Context,
        p1: Looper,
        p2: ClientOptions,
        p3: Any?,
        p4: ConnectionHandler,
        p5: ConnectionHandler
    ): ServiceClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Both listeners are cast to ConnectionHandler, so any other listener type throws
     * ClassCastException before buildClient is reached.
     */
    open fun createClient(
        p0: Context,
        p1: Looper,
        p2: ClientOptions,
        p3: Any?,
        p4: ConnectionListener,
        p5: FailureListener
    ): ServiceClient {
        return this.buildClient(
            p0,
            p1,
            p2,
            p3,
            p4 as ConnectionHandler,
            p5 as ConnectionHandler
        )
    }
}
