/*
 * Runnable that NetworkCallImpl.enqueue posts to the main-thread handler; when run, it hands the
 * wrapped call's request to the static global callback's b, if a global callback is set.
 */
package app.network.call;

import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import java.util.Objects;

public final class CallStartTask implements Runnable {

    public final NetworkCallImpl call;

    public CallStartTask(NetworkCallImpl call) {
        this.call = call;
    }

    @Override
    public final void run() {
        NetworkCallImpl call = this.call;
        Objects.requireNonNull(call);
        // A supported PatchProxy result replaces the notification entirely.
        if (PatchProxy.proxy(new Object[0], call, NetworkCallImpl.changeQuickRedirect, false, 8858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZZCallback.a callback = NetworkCallImpl.globalCallback;
        if (null != callback) {
            callback.b(call.delegate.request());
        }
    }
}
