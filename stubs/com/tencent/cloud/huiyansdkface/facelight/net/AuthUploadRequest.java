// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net;

/** Upload of the user's agreement: only its response type, which the upload callback casts to. */
public class AuthUploadRequest {
    public static class AuthUploadResponse {
    }
}
