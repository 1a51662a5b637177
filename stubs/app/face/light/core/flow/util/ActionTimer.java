// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.util;

import face.verify.sdk.core.auth.support.CountDownTimer;

/** Timer of an action prompt: the SDK's count-down timer. */
public abstract class ActionTimer extends CountDownTimer {
    public ActionTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
