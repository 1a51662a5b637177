// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model;

/** Extra information sent with the run's requests, gathered as the run goes. */
public final class Param {
    private static final StringBuilder info = new StringBuilder();

    private Param() {
    }

    /** How the best images were had: "0" from the recorded frames, "1" from backup data. */
    public static synchronized void appendBestImgInfo(String source) {
        info.append("bestImg=").append(source).append(';');
    }

    public static synchronized String getInfo() {
        return info.toString();
    }

    public static synchronized void clear() {
        info.setLength(0);
    }
}
