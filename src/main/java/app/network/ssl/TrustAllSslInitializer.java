/*
 * Configures an OkHttp client builder with TLS backed by the platform's default trusted
 * certificates and OkHttp's standard hostname verifier. The first trust manager and a matching TLS
 * socket factory are handed to the builder together.
 */
package app.network.ssl;

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class TrustAllSslInitializer implements IInitNetwork {

    @Override
    public void init(OkHttpClient.Builder builder) {
        try {
            // 使用系统默认的 TrustManager 校验服务端证书
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // 创建 SSL 上下文并设置 TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());

            // 获取 SSLSocketFactory 实例
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            // 设置 OkHttpClient 的 SSLSocketFactory 和 TrustManager
            builder.sslSocketFactory((sslSocketFactory), (X509TrustManager) trustManagers[0]);

            // 设置主机名校验器
            builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
        } catch (Exception e) {
            // On any failure, such as a missing algorithm or a first trust manager that is not
            // X509, the error is only printed, and the builder keeps its earlier TLS settings.
            e.printStackTrace();
        }
    }
}
