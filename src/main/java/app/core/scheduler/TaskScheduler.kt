package app.core.scheduler

import android.os.Handler
import android.os.Looper

/** Told when a [KeepAliveTimer] starts, is stopped, or runs out. */
interface TaskListener {
    fun onStart(schedulerTask: KeepAliveTimer)
    fun onStop(schedulerTask: KeepAliveTimer)
    fun onTimeout(schedulerTask: KeepAliveTimer)
}

/**
 * A named timer: after [durationMillis] it times out, [repeatCount] times in a row, then stops.
 */
class KeepAliveTimer(
    val name: String,
    val durationMillis: Long,
    val repeatCount: Int,
    val listener: TaskListener
) {
    internal var remaining = repeatCount
}

/** Runs named [KeepAliveTimer]s on the main thread; a new timer replaces one of the same name. */
class TaskScheduler private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val timers = HashMap<String, Pair<KeepAliveTimer, Runnable>>()

    fun schedule(timer: KeepAliveTimer) {
        cancel(timer.name)
        val tick = object : Runnable {
            override fun run() {
                timer.listener.onTimeout(timer)
                timer.remaining--
                if (timer.remaining > 0 && timers[timer.name]?.first === timer) {
                    handler.postDelayed(this, timer.durationMillis)
                } else if (timers[timer.name]?.first === timer) {
                    timers.remove(timer.name)
                    timer.listener.onStop(timer)
                }
            }
        }
        timers[timer.name] = timer to tick
        timer.listener.onStart(timer)
        handler.postDelayed(tick, timer.durationMillis)
    }

    /** Stops the timer named [name], if one runs. */
    fun cancel(name: String) {
        val (timer, tick) = timers.remove(name) ?: return
        handler.removeCallbacks(tick)
        timer.listener.onStop(timer)
    }

    companion object {
        private val holder by lazy { TaskScheduler() }

        @JvmStatic
        fun getInstance(): TaskScheduler = holder
    }
}
