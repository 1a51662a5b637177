/*
 * Runnable posted by NetworkCallImpl.dispatchError that reports a failure on the main thread. The
 * global callback gets the first chance through c. Only when the global callback is absent or c
 * returns false does the call's own ZZCallback receive error(throwable), and only if
 * isIgnoreCallback is false. The callback field is cleared after delivery, so a later task for the
 * same call finds none.
 */
package app.network.call;

import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import java.util.Objects;

import app.log.Logger;

public final class ErrorTask implements Runnable {

    public final NetworkCallImpl call;
    public final Throwable error;
    public final TimestampHolder timing;

    public ErrorTask(NetworkCallImpl call, Throwable throwable, TimestampHolder timing) {
        this.call = call;
        this.error = throwable;
        this.timing = timing;
    }

    @Override
    public final void run() {
        NetworkCallImpl call = this.call;
        Throwable throwable = this.error;
        TimestampHolder timing = this.timing;
        Objects.requireNonNull(call);
        if (PatchProxy.proxy(new Object[]{throwable, timing}, call, NetworkCallImpl.changeQuickRedirect, false, 8855, new Class[]{Throwable.class, TimestampHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZCallback.a callback = NetworkCallImpl.globalCallback;
        // timing holds the elapsed milliseconds here, not the start time, because onFailure
        // overwrote it before dispatching.
        if (null == callback || !callback.c(call.delegate.request(), throwable, timing)) {
            if (call.isIgnoreCallback()) {
                Logger.log("ZZCallback onError ignoreCallback, %s", call.describeRequest());
                return;
            }
            Logger.log("ZZCallback onError shouldCallback, %s", call.describeRequest());
            if (null != call.callback) {
                call.callback.error(throwable);
                call.callback = null;
            }
        }
    }
}
