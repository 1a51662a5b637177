/*
 * Accepts every host name for any TLS session, returning true without looking at the host or the
 * session.
 */
package network;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String paramString, SSLSession paramSSLSession) {
        return true;
    }
}
