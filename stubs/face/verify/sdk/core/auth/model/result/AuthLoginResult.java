// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.auth.model.result;

/** Error of a face-verify run: domain, code, description and reason. */
public class AuthLoginResult {
    public String domain;
    public String code;
    public String desc;
    public String reason;

    @Override
    public String toString() {
        return "AuthLoginResult{domain='" + domain + "', code='" + code + "', desc='" + desc + "', reason='" + reason + "'}";
    }
}
