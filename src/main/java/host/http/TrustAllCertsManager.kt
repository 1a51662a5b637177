/*
 * Implements X509TrustManager by handing every client and server check, and the accepted-issuer
 * list, to the platform's default X509 trust manager. Certificate chains are therefore judged as
 * the system would judge them. That default manager is created lazily on first use. When
 * PatchProxy reports isSupported, a check returns without consulting it.
 */
package host.http

import android.annotation.SuppressLint
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Desc: 使用系统默认的https证书验证, 仅用于测试环境
 */
class TrustAllCertsManager : X509TrustManager {
    /**
     * A TrustManagerFactory initialised with a null KeyStore uses the system default trust store.
     * first() throws NoSuchElementException if the factory yields no X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
    @SuppressLint("TrustAllX509TrustManager")
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(chain, authType), this, changeQuickRedirect, false, 11715, arrayOf<Class<*>?>(Array<X509Certificate>::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        defaultTrustManager.checkClientTrusted(chain, authType)
    }


    @SuppressLint("TrustAllX509TrustManager")
    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // A supported patch returns early, so no CertificateException is raised for that chain.
        if (PatchProxy.proxy(arrayOf<Any?>(chain, authType), this, changeQuickRedirect, false, 11716, arrayOf<Class<*>?>(Array<X509Certificate>::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
