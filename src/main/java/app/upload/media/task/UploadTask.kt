/*
 * Base for an upload job that runs on the shared pool and reports progress, success or error to
 * registered listeners on the main thread. Subclasses implement run and call the notify methods;
 * start submits the task only if cancel has not been called. Cancelling just sets a flag, after
 * which notify calls drop their events. Listener sets are copied under their lock before dispatch,
 * so registering during delivery does not disturb iteration.
 */
package app.upload.media.task

import android.os.Handler
import android.os.Looper
import java.math.BigDecimal
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

abstract class UploadTask<T : UploadRequest, R : UploadResult>(request: T) : UploadExecutors, Runnable {
    private val progressListeners by lazy {
        mutableSetOf<ProgressListener>()
    }


    private val listeners by lazy {
        mutableSetOf<UploadListener<T,R>>()
    }

    private val cancelled = AtomicBoolean(false)
    val request: T = request
    //获取一个主线程的Handler
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    //region 监听器相关

    fun addProgressListener(listener: ProgressListener) {
        synchronized(progressListeners) {
            progressListeners.add(listener)
        }
    }

    fun addListener(listener: UploadListener<T, R>) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    //endregion

    //region 任务取消

    open fun cancel() {
        cancelled.set(true)
    }

    fun isCancelled(): Boolean {
        return cancelled.get()
    }

    //endregion

    //region 回调分发

    open fun notifyError(exception: UploadException) {
        if (cancelled.get()) return
        // Cancellation is checked only here; an event already posted is still delivered if cancel
        // comes afterwards.
        val listeners = synchronized(listeners) { listeners.toTypedArray() }
        postToMain(Runnable { for (l in listeners) l.onError(request, exception) })
    }

    open fun notifyProgress(progress: Double) {
        if (cancelled.get()) return
        val listeners = synchronized(progressListeners) { progressListeners.toTypedArray() }
        // Converting through the string avoids binary artifacts; half-up rounding turns 0.123456
        // into 0.1235.
        val p = BigDecimal(progress.toString()).setScale(4, BigDecimal.ROUND_HALF_UP).toDouble()
        postToMain(Runnable { for (l in listeners) l.onProgress(p) })
    }

    open fun notifySuccess(result: R) {
        if (cancelled.get()) return
        val listeners = synchronized(listeners) { listeners.toTypedArray() }
        postToMain(Runnable { for (l in listeners) l.onSuccess(request, result) })
    }

    //endregion
    private fun postToMain(runnable:Runnable){
        // On the main thread the callbacks run inline and synchronously; from other threads they
        // are queued.
        if(Looper.getMainLooper() == Looper.myLooper()){
            runnable.run()
        }else{
            mainHandler.post(runnable)
        }
    }

    //region 任务启动
    open fun start() {
        if (!cancelled.get()) getExecutor().execute(this)
    }

    private fun getExecutor(): Executor {
        return UploadExecutors.executor
    }
    //endregion
}
