// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model;

import android.os.Build;

/** Facts about the device and this run that the SDK reports with its requests. */
public final class Param {
    /** The caller's appId (the SDK's start sets it). */
    public static String appId;
    /** Why the risk SDK was left off ("appid", "osversion", "device"), comma-separated. */
    public static String turingInfo = "";
    /** Set once the risk SDK's version was added. */
    public static boolean turingSdkInfo;
    /** "0" when best images arrived, "1" when the backup data was used. */
    public static String bestImgInfo;

    private Param() {
    }

    public static String getAppId() {
        return appId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static void appendTuringInfo(String reason) {
        turingInfo = turingInfo.isEmpty() ? reason : turingInfo + "," + reason;
    }

    public static void appendTuringSdkInfo() {
        turingSdkInfo = true;
    }

    public static void appendBestImgInfo(String info) {
        bestImgInfo = info;
    }
}
