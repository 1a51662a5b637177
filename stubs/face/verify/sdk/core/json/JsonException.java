// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.json;

/** A text that is no JSON of the asked type. */
public class JsonException extends Exception {
    public JsonException(Throwable cause) {
        super(cause);
    }
}
