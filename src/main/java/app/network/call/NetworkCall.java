package app.network.call;

import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.io.IOException;

import retrofit2.Response;

/**
 * 网络请求
 */
public interface NetworkCall<T> {

    /**
     * Asynchronously send the request and notify {@code callback} of its response or if an error
     * occurred talking to the server, creating the request, or processing the response.
     */
    void enqueue(ZZCallback<T> callback);

    /**
     * Cancel this request.
     */
    void cancel();

    /**
     * Invokes the request immediately, and blocks until the response can be processed or is in
     * error.
     * <p>
     * To avoid blocking an application UI thread do this work in a background thread.
     */
    Response<ZZRespData<T>> execute() throws IOException;
}
