// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.camera.param.facing;

/** Which camera the preview uses. */
public enum CameraFacing {
    FRONT(true), BACK(false);

    public final boolean isFront;

    CameraFacing(boolean isFront) {
        this.isFront = isFront;
    }
}
