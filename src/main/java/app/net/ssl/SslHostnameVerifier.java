/*
 * Hands each hostname check to the current default HttpsURLConnection verifier, through one shared
 * INSTANCE.
 */
package app.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 给webview设置域名校验，使用系统默认的主机名校验
 */
public final class SslHostnameVerifier implements HostnameVerifier {

    public static final SslHostnameVerifier INSTANCE = new SslHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default is read on every call, so a later setDefaultHostnameVerifier change takes
        // effect here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
