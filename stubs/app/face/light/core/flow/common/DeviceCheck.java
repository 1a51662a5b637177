// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.common;

/** Whether the will-video check applies to this device: it does on every device here. */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    public static boolean shouldCheck() {
        return true;
    }
}
