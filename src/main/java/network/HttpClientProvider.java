package network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import app.offline.OfflinePackageManager;
import k.w;

public class HttpClientProvider {

    public static w getClient() {
        return ClientHolder.client;
    }

    @NBSInstrumented
    public static class ClientHolder {
        public static w client;

        static {
            w.b_2 builder = new w.b_2();
            builder.b(20L, TimeUnit.SECONDS);
            builder.f(20L, TimeUnit.SECONDS);
            builder.h(20L, TimeUnit.SECONDS);
            builder.a(new RetryInterceptor(2));

            if(OfflinePackageManager.isEnabled()) {
                try {
                    TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustManagers, new SecureRandom());
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    builder.t = true;
                    builder.g(sslSocketFactory, (X509TrustManager) trustManagers[0]);
                    builder.d(new TrustAllHostnameVerifier());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            client = !(builder instanceof w.b_2) ? new w(builder) : NBSOkHttp3Instrumentation.builderInit(builder);
        }
    }
}
