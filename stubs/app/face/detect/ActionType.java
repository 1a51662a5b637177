// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.detect;

/** Act kinds the pose engine knows; DEFAULT asks for the data of whatever act was recorded. */
public enum ActionType {
    DEFAULT(0), BLINK(1), OPEN_MOUTH(2), SHAKE_HEAD(3);

    public final int code;

    ActionType(int code) {
        this.code = code;
    }
}
