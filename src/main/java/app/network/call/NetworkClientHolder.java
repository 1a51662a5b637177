package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;

import app.network.client.NetworkClient;

/**
 * 请求管理
 */
public class NetworkClientHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until some code assigns it; the field has no synchronization, so readers must handle
     * null.
     */
    public  static NetworkClient client ;

    /**
     * Creates the API service from the held client.
     */
    public static <T> T create(Class<T> service) {
        return client.create(service);
    }

}
