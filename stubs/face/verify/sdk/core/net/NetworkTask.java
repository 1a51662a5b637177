// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package face.verify.sdk.core.net;

import java.io.IOException;

/** One SDK request; its callback hears start, success or failure, then finish. */
public class NetworkTask {
    public enum NetworkErrorType {
        NETWORK, HTTP, SERVER, LOCAL
    }

    public interface NetworkCallback<T> {
        void onStart(NetworkTask networkTask);

        void onFinish();

        void onSuccess(NetworkTask networkTask, T t);

        void onFailure(NetworkTask networkTask, NetworkErrorType errType, int code, String msg, IOException e);
    }
}
