// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.net.model.request;

/** Body of the face-result query: "1" face compare, "2" liveness only. */
public class QueryRequestParam {
    public String faceOrLive;
}
