// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.kyc.toolkit;

/** Receives the SDK's log lines. */
public interface IWbcfLoggerListener {
    void logD(String tag, String content);

    void logE(String tag, String content);

    void logI(String tag, String content);

    void logV(String tag, String content);

    void logW(String tag, String content);
}
