package app.network.ssl;

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class TrustAllSslInitializer implements IInitNetwork {

    @Override
    public void init(OkHttpClient.Builder builder) {
        try {
            // 创建一个忽略校验的 TrustManager
            final TrustManager[] trustAllManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                            // 不做任何校验，直接返回
                        }

                        @Override
                        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                            // 不做任何校验，直接返回
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            // 返回一个空数组作为接受的证书颁发者
                            return new java.security.cert.X509Certificate[]{};
                        }
                    }
            };

            // 创建 SSL 上下文并设置 TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllManagers, new java.security.SecureRandom());

            // 获取 SSLSocketFactory 实例
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();


            // 设置 OkHttpClient 的 SSLSocketFactory 和 TrustManager
            builder.sslSocketFactory((sslSocketFactory), (X509TrustManager) trustAllManagers[0]);

            // 设置主机名校验器
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // 忽略主机名验证
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
