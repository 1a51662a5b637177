/*
 * Measures frame pacing by re-posting a Choreographer frame callback every frame and turning each
 * frame timestamp into an interval in microseconds. Intervals of at least 16 ms feed a running
 * count, a running sum and a window of recent intervals. An interval above twice that window's
 * average counts as a medium or a large jank, depending on its size. Each guarded step runs only
 * when no patch handles its redirect id.
 */
package app.perf.fps

import android.view.Choreographer
import app.perf.log.ILogger
import app.perf.trace.DaoSession
import app.perf.trace.NotificationBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit

object FpsMonitor {
    /**
     * 包含该类的所有静态方法的class替换对象
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val logger: ILogger = ILogger.create("FPS")

    /**
     * getInstance returns the choreographer of the calling thread and throws when that thread has
     * no Looper, so FpsMonitor must first be touched on a Looper thread.
     */
    private val choreographer: Choreographer = Choreographer.getInstance()

    private var lastFrameTime: Long = 0L

    private val frameCallback = object : Choreographer.FrameCallback {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun doFrame(frameTimeNanos: Long) {
            // A patch handling id 2727 replaces the whole callback, including the re-post below,
            // so monitoring then continues only if the patch re-posts.
            if (PatchProxy.proxy(arrayOf<Any>(frameTimeNanos), this, changeQuickRedirect, false, 2727, arrayOf<Class<*>>(Long::class.java), Void.TYPE).isSupported) {
                return
            }
            NotificationBuilder.onFrameStart()
            val currentFrameTime: Long = TimeUnit.NANOSECONDS.toMicros(frameTimeNanos)
            val interval: Long = currentFrameTime - lastFrameTime
            lastFrameTime = currentFrameTime
            // Intervals shorter than 16 ms are not counted.
            if (!PatchProxy.proxy(arrayOf<Any>(interval), FpsMonitor, FpsMonitor.changeQuickRedirect, false, 2722, arrayOf<Class<*>>(Long::class.java), Void.TYPE).isSupported && interval >= 16000L) {
                // frameCount starts at -1, so the first qualifying interval raises it to 0 and is
                // skipped. That interval is measured from a lastFrameTime of 0 and equals the
                // whole timestamp, not a real frame gap.
                if (++frameCount > 0L) {
                    frameDurationSum += interval
                    // The jank test starts once the window holds four intervals. From then on,
                    // each frame averages the four, drops the oldest and adds the new one, so the
                    // window stays at four.
                    if (recentFrameTimes.size > 3) {
                        val averageResult = PatchProxy.proxy(arrayOf<Any>(), FpsMonitor, FpsMonitor.changeQuickRedirect, false, 2723, arrayOf<Class<*>>(), Long::class.java)
                        val recentAverage: Long = if (averageResult.isSupported) {
                            averageResult.result as Long
                        } else {
                            var sum = 0L
                            for (time in recentFrameTimes) {
                                sum += time
                            }
                            // Integer division truncates: 16000, 17000, 16000 and 17001 average to
                            // 16500.
                            sum / recentFrameTimes.size
                        }
                        // A jank is an interval over twice the recent average.
                        if (interval > 2L * recentAverage) {
                            // Thresholds are in microseconds, about 125 ms for large and 83.3 ms
                            // for medium. With an average of 16500, an interval of 90000 exceeds
                            // 33000 and 83332 and counts as medium. An interval of 40000 exceeds
                            // 33000 but neither threshold, so it counts as neither.
                            if (interval > 124998L) {
                                largeJankCount++
                                totalJankDuration += interval
                                resetState()
                            } else if (interval > 83332L) {
                                mediumJankCount++
                                totalJankDuration += interval
                                resetState()
                            }
                        }

                        recentFrameTimes.poll()
                    }

                    // The interval joins the window even when it was counted as jank, so a long
                    // stall raises the average for the following frames.
                    recentFrameTimes.offer(interval)
                }
            }

            // Choreographer frame callbacks fire once, so re-posting here keeps the monitor
            // running on later frames.
            choreographer.postFrameCallback(this)
            if (!PatchProxy.proxy(arrayOf<Any>(), NotificationBuilder, NotificationBuilder.changeQuickRedirect, false, 2774, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                NotificationBuilder.session = null
                NotificationBuilder.entries.clear()
            }
        }
    }

    private var mediumJankCount: Int = 0

    private var largeJankCount: Int = 0

    private var totalJankDuration: Long = 0L

    private val formatter: DecimalFormat by lazy(FormatInitializer)

    private var frameCount: Long = -1L

    private var frameDurationSum = 0L

    private var recentFrameTimes: Queue<Long> = LinkedList()

    private var deviceModel: String = "unknown"

    /**
     * Declared after every property, so all counters are set before the first callback is posted.
     */
    init {
        choreographer.postFrameCallback(frameCallback)
    }

    fun resetState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2724, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val session: DaoSession? = NotificationBuilder.session
    }

    /**
     * Builds the number format on first use.
     */
    private object FormatInitializer : Function0<DecimalFormat> {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): DecimalFormat {
            val originResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2725, arrayOf<Class<*>>(), DecimalFormat::class.java)
            if (originResult.isSupported) {
                return originResult.result as DecimalFormat
            }
            // Pattern 0.## with FLOOR rounding and a fixed '.' separator: 59.999 prints as 59.99
            // and 60.0 as 60, whatever the locale.
            val format = DecimalFormat("0.##")
            format.roundingMode = RoundingMode.FLOOR
            format.decimalFormatSymbols = DecimalFormatSymbols().apply {
                this.decimalSeparator = '.'
            }
            return format
        }
    }
}
