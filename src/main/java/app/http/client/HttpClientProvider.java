/*
 * Holds one OkHttpClient shared by the process and formats values for the HTTP Range header.
 * getClient builds the client lazily on its first call, under the class lock. It wraps the builder
 * with NBS OkHttp instrumentation, sets the timeouts, takes TLS trust from the platform's default
 * trust store and limits protocols to HTTP/1.1. Later calls return the same instance.
 */
package app.http.client;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 网络请求客户端
 *
 */
@NBSInstrumented
public class HttpClientProvider {

    /**
     * Cached client. It stays null until the first getClient call builds it.
     */
    public static OkHttpClient client;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildRangeHeader(long start, long end) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(start), new Long(end)}, null, changeQuickRedirect, true, 6433, new Class[]{Long.TYPE, Long.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // An end of 0 means open-ended, and the end is inclusive per the Range header format.
            // Start 100 with end 199 gives "bytes=100-199", while start 100 with end 0 gives
            // "bytes=100-".
            String format = String.format("bytes=%s-%s", new Object[]{Long.valueOf(start), end == 0 ? "" : Long.valueOf(end)});
            return format;
        }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6432, new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        if (client == null) {
            OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            // Any failure in this TLS setup is only printed. The client is still built and cached,
            // and any setting not yet applied keeps OkHttp's default.
            try {
                // 使用系统默认的证书校验
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Index 0 is cast as the X509TrustManager because OkHttp needs that same manager
                // passed alongside the socket factory.
                X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
                TrustManager[] trustManagers = {trustManager};
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                SSLSocketFactory ssf = sslContext.getSocketFactory();

                //设置证书信任
                builder.sslSocketFactory(ssf, trustManager);
                //设置协议
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = NBSOkHttp3Instrumentation.builderInit(builder);

        }
        return client;
    }
}
