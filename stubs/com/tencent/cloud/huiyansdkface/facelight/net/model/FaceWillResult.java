// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model;

/** Answer of the face upload. */
public class FaceWillResult {
}
