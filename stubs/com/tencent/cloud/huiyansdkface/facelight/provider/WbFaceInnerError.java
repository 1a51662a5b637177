// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.provider;

/** An error inside the SDK: a domain, b code, c description, d reason. */
public class WbFaceInnerError {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public WbFaceInnerError(String domain, String code, String desc, String reason) {
        this.a = domain;
        this.b = code;
        this.c = desc;
        this.d = reason;
    }
}
