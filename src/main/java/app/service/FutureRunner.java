/*
 * Runs a FutureTask and hands its result to an optional Callback, choosing the path by the calling
 * thread. Off the main thread the task runs inline, and the callback fires before runAsync
 * returns. On the main thread, RxJava runs the task on the io scheduler and delivers the result on
 * the Android main thread, so runAsync returns at once.
 */
package app.service;

import android.os.Looper;

import app.contract.Callback;

import java.util.concurrent.FutureTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 异步任务运行器
 * <p>
 * 在主线程调用时，任务经调度器异步执行，结果切换调度器后回调；
 * 在其他线程调用时，任务在当前线程同步执行并直接回调。
 */
@Deprecated
public class FutureRunner {

    public static <T> void runAsync(final FutureTask<T> future, final Callback<T> callback) {
        // True only on the main looper's thread, which sends the task to a background scheduler.
        boolean needTask = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (!needTask) {
            future.run();
            if (callback != null) {
                try {
                    callback.onResult(future.get());
                } catch (Exception e) {
                    // Any failure from get, including an exception thrown by the task, reaches the
                    // callback as null.
                    callback.onResult(null);
                }
            }
        } else {
            // The first observeOn moves map onto the io scheduler; the second moves the subscriber
            // back to the main thread.
            Observable.just(future)
                .observeOn(Schedulers.io())
                .map(
                    (Func1<FutureTask<T>, T>) runnable -> {
                        T result = null;
                        try {
                            future.run();
                            result = future.get();
                        } catch (Exception ex) {
                            // The exception is printed and swallowed, so the subscriber receives a
                            // null result.
                            ex.printStackTrace();
                        }
                        return result;
                    }
                ).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
                @Override
                public void call(T t) {
                    if (callback != null) callback.onResult(t);
                }
            });
        }
    }

}
