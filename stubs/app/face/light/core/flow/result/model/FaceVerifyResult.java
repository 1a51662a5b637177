// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package app.face.light.core.flow.result.model;

/** Result of a face check, as the detect page hands it on. */
public class FaceVerifyResult {
}
