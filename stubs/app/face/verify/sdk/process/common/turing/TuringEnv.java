// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.verify.sdk.process.common.turing;

/** Whether the risk SDK (com.tencent.turingcam) is present to be started. */
public final class TuringEnv {
    public static boolean enabled = true;

    private TuringEnv() {
    }
}
