/*
 * Runnable posted on the main thread when a 200 response carries a non-zero respCode. The global
 * callback's a is first offered the request, the ZZRespData and the call's timing. If there is no
 * global callback, or a returns false, and isIgnoreCallback is false, the call's ZZCallback
 * receives fail(respCode, errMsg) and is then cleared, so no later task delivers to it.
 */
package app.network.call;

import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.util.Objects;

import app.log.Logger;

public final class ResponseFailTask implements Runnable {

    public final NetworkCallImpl call;
    public final ZZRespData response;

    public ResponseFailTask(NetworkCallImpl call, ZZRespData response) {
        this.call = call;
        this.response = response;
    }

    @Override
    public final void run() {
        NetworkCallImpl call = this.call;
        ZZRespData response = this.response;
        Objects.requireNonNull(call);
        if (PatchProxy.proxy(new Object[]{response}, call, NetworkCallImpl.changeQuickRedirect, false, 8856, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        ZZCallback.a callback = NetworkCallImpl.globalCallback;
        if (null == callback || !callback.a(call.delegate.request(), response, call.timing)) {
            // Ignored when there is no callback, the callback does not want calls, or delegate.isCanceled()
            // is true.
            if (call.isIgnoreCallback()) {
                Logger.log("ZZCallback onFail ignoreCallback, %s", call.describeRequest());
                return;
            }
            Logger.log("ZZCallback onFail shouldCallback, %s", call.describeRequest());
            if (null != call.callback) {
                // response is the body whose respCode was non-zero, so it is not null on this
                // path.
                call.callback.fail(response.respCode, response.errMsg);
                call.callback = null;
            }
        }
    }
}
