/*
 * Runnable posted on the main thread for a 200 response whose body is empty or has respCode 0. It
 * passes through the same gate as ResponseFailTask, including the global callback's a. It then
 * hands respData to the call's ZZCallback.success and clears the callback.
 */
package app.network.call;

import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.util.Objects;

import app.log.Logger;

public final class ResponseSuccessTask implements Runnable {

    public final NetworkCallImpl call;
    public final ZZRespData response;

    public ResponseSuccessTask(NetworkCallImpl call, ZZRespData response) {
        this.call = call;
        this.response = response;
    }

    @Override
    public final void run() {
        NetworkCallImpl call = this.call;
        ZZRespData response = this.response;
        Objects.requireNonNull(call);
        if (PatchProxy.proxy(new Object[]{response}, call, NetworkCallImpl.changeQuickRedirect, false, 8857, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZCallback.a callback = NetworkCallImpl.globalCallback;
        if (null == callback || !callback.a(call.delegate.request(), response, call.timing)) {
            if (call.isIgnoreCallback()) {
                Logger.log("ZZCallback onSuccess ignoreCallback, %s", call.describeRequest());
                return;
            }
            Logger.log("ZZCallback onSuccess shouldCallback, %s", call.describeRequest());
            if (null != call.callback) {
                // An empty HTTP body arrives here as a null response and is delivered as
                // success(null) rather than treated as a failure.
                call.callback.success(response == null ? null : response.respData);
                call.callback = null;
            }
        }
    }
}
