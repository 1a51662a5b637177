// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model.result;

/** Decrypted face-result query reply. */
public class QueryResult {
    public String code;
    public String msg;

    @Override
    public String toString() {
        return "QueryResult{code='" + code + "', msg='" + msg + "'}";
    }
}
