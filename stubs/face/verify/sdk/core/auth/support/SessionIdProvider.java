// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.support;

import java.util.UUID;

/** Session ids for encrypted SDK requests. */
public class SessionIdProvider {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
