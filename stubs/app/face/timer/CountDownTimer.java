// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.timer;

/** The SDK's count-down timer under the name the detect classes import; the one in face.verify.sdk.core.auth.support does the work. */
public abstract class CountDownTimer extends face.verify.sdk.core.auth.support.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
