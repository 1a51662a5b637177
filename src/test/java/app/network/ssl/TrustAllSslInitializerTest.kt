/*
 * Checks the OkHttp builder as TrustAllSslInitializer.init leaves it. A local HTTPS server with a
 * self-signed localhost certificate must fail the handshake, and the hostname verifier must equal
 * OkHttp's default.
 */
package app.network.ssl

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException

class TrustAllSslInitializerTest {

    /**
     * A fresh builder each time, so the client differs from a default one only by what init
     * changed.
     */
    private fun client() = OkHttpClient.Builder().also { TrustAllSslInitializer().init(it) }.build()

    @Test(expected = SSLHandshakeException::class)
    fun aCertificateNoAuthoritySignedIsRefused() {
        // A server on this machine with a self-signed certificate for localhost.
        val store = File.createTempFile("server", ".p12").apply { delete(); deleteOnExit() }
        // The temp file was deleted so keytool creates a new keystore. keytool from the running
        // JDK writes a key pair for CN=localhost, and waitFor blocks until it has finished, before
        // the store is loaded.
        ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.path,
            "-storepass", "secret", "-alias", "s", "-keyalg", "RSA", "-dname", "CN=localhost").start().waitFor()
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(KeyStore.getInstance(store, "secret".toCharArray()), "secret".toCharArray())
        // Port 0 lets the system pick a free port, read back from server.address.
        val server = HttpsServer.create(InetSocketAddress("localhost", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        server.start()
        try {
            // The call is expected to throw SSLHandshakeException; finally stops the server either
            // way.
            client().newCall(Request.Builder().url("https://localhost:${server.address.port}/").build()).execute().close()
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun hostNamesAreCheckedAsOkHttpChecksThem() {
        assertEquals(OkHttpClient().hostnameVerifier(), client().hostnameVerifier())
    }
}
