/*
 * Implements X509TrustManager with check methods that return without examining the certificates,
 * so no chain is rejected. It reports an empty list of accepted issuers.
 */
package app.lego.upload

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {
    @SuppressLint("TrustAllX509TrustManager")
    override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
    }

    @SuppressLint("TrustAllX509TrustManager")
    override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
    }

    /**
     * An empty array means no issuers are advertised to a peer that asks for a client certificate.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

}
