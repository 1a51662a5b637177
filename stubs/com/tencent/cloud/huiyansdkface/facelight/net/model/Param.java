// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import android.os.Build;

/** Extra information sent with the run's requests, gathered as the run goes; the device and the caller's appId. */
public final class Param {
    private static final StringBuilder info = new StringBuilder();
    /** The caller's appId (the SDK's start sets it). */
    public static String appId;

    private Param() {
    }

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** How the best images were had: "0" from the recorded frames, "1" from backup data. */
    public static synchronized void appendBestImgInfo(String source) {
        info.append("bestImg=").append(source).append(';');
    }

    /** Why the risk SDK was left off: "appid", "osversion" or "device". */
    public static synchronized void appendTuringInfo(String reason) {
        info.append("turing=").append(reason).append(';');
    }

    /** The risk SDK is used in this run. */
    public static synchronized void appendTuringSdkInfo() {
        info.append("turingSdk=1;");
    }

    public static synchronized String getInfo() {
        return info.toString();
    }

    public static synchronized void clear() {
        info.setLength(0);
    }
}
