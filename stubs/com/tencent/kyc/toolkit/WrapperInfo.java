// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.kyc.toolkit;

/** Encrypted request body and its wrapped key. */
public class WrapperInfo {
    private final byte[] wrapperData;
    private final byte[] wrapperKey;

    public WrapperInfo(byte[] wrapperData, byte[] wrapperKey) {
        this.wrapperData = wrapperData;
        this.wrapperKey = wrapperKey;
    }

    public byte[] getWrapperData() {
        return wrapperData;
    }

    public byte[] getWrapperKey() {
        return wrapperKey;
    }
}
