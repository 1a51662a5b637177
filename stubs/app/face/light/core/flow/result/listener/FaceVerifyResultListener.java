// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.result.listener;

/** Who hears a face check's result. */
public interface FaceVerifyResultListener {
}
