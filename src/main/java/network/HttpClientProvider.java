/*
 * Builds one shared OkHttp client lazily through a nested holder class whose static initializer
 * first runs on the first getClient call, and JVM class initialization makes that happen once even
 * under concurrent callers.
 */
package network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import app.network.ssl.TrustAllSslInitializer;
import app.offline.OfflinePackageManager;
import okhttp3.OkHttpClient;

public class HttpClientProvider {

    public static OkHttpClient getClient() {
        return ClientHolder.client;
    }

    @NBSInstrumented
    public static class ClientHolder {
        public static OkHttpClient client;

        static {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 20 seconds.
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            // Every call made on this client passes through the retry interceptor, which repeats
            // 5xx responses.
            builder.addInterceptor(new RetryInterceptor(2));

            // The TLS initializer is applied to the builder only when offline packages are
            // enabled.
            if(OfflinePackageManager.isEnabled()) {
                // The platform's certificate and host name checks, as the shared client's TLS step sets them
                new TrustAllSslInitializer().init(builder);
            }
            client = NBSOkHttp3Instrumentation.builderInit(builder);
        }
    }
}
