/*
 * Startup task that, when run, registers a receiver for connectivity-change broadcasts and stores
 * the application taken from the config. It also provides a Base64 decoder that inverts every
 * byte, and a blocking HTTP helper that reads the respData string from a JSON response; both log
 * and return null on failure. Each method first asks the hot-patch proxy, and a supported result
 * takes the place of the rest of the body.
 */
package app.ipv6

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Base64

import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.common.init.NetworkChangedReceiver

import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task

import app.log.Logger
import host.http.OkHttpClientHolder

import java.nio.charset.StandardCharsets

import okhttp3.Request

import org.json.JSONObject

@StartupTask(name = "IPv6初始化")
class IPv6Module : Task {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        @JvmField
        var configUrl: String? = null
        @JvmField
        var statusUrl: String? = null

        /**
         * Returns the static statusUrl, which stays null until a caller assigns it.
         */
        fun getStatusUrl(): String? {
            val patch = com.meituan.robust.PatchProxy.proxy(
                emptyArray<Any?>(),
                this,
                changeQuickRedirect,
                false,
                10981,
                emptyArray<Class<*>>(),
                String::class.java
            )
            if (patch.isSupported) {
                return patch.result as String?
            }
            return statusUrl
        }

        fun getConfigUrl(): String? {
            val patch = com.meituan.robust.PatchProxy.proxy(
                emptyArray<Any?>(),
                this,
                changeQuickRedirect,
                false,
                10977,
                emptyArray<Class<*>>(),
                String::class.java
            )
            if (patch.isSupported) {
                return patch.result as String?
            }
            return configUrl
        }
    }

    @JvmField
    var application: Application? = null
    /**
     * Created on first use and bound to this task; execute registers it unless a patch supplies
     * the receiver.
     */
    private val networkReceiver: NetworkChangedReceiver by lazy { NetworkChangedReceiver(this) }

    // Base64 解码后逐字节取反，按 UTF-8 转成字符串；失败时返回 null
    fun decode(encoded: String): String? {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(encoded),
            this,
            changeQuickRedirect,
            false,
            10973,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (patch.isSupported) {
            return patch.result as String?
        }
        return try {
            // Invalid Base64 throws IllegalArgumentException, which the catch turns into null.
            val source = Base64.decode(encoded, Base64.DEFAULT)
            for (i in source.indices) {
                // XOR with 0xff flips every bit, so 0x9E becomes 0x61 and 0x00 becomes 0xFF; the
                // array is changed in place.
                source[i] = (source[i].toInt() xor 0xff).toByte()
            }
            // The String constructor replaces malformed UTF-8 sequences instead of throwing.
            String(source, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            Logger.e(Logger.WARN, "Manager Parse Error", e)
            null
        }
    }

    // 请求给定地址，返回响应 JSON 中的 respData 字段；失败时返回 null
    fun requestRespData(url: String): String? {
        val patch = PatchProxy.proxy(
            arrayOf<Any?>(url),
            this,
            changeQuickRedirect,
            false,
            10972,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (patch.isSupported) {
            return patch.result as String?
        }
        var respData: String? = null
        try {
            val request = Request.Builder().url(url).build()
            // execute() is synchronous and blocks the calling thread until the response arrives.
            val response = OkHttpClientHolder.client.newCall(request).execute()
            val body = response.body()
            val content = body?.string()
            response.close()
            if (content != null) {
                // A body that is not JSON, or that has no respData key, throws JSONException; the
                // catch logs it and respData stays null.
                respData = JSONObject(content).getString("respData")
            }
        } catch (e: Exception) {
            Logger.e(Logger.WARN, "IPv6Manager Request Exception", e)
        }
        return respData
    }

    override fun execute(config: ModuleConfig) {
        // A supported patch handles the whole execution, so no receiver is registered below.
        if (com.meituan.robust.PatchProxy.proxy(
                arrayOf<Any?>(config),
                this,
                changeQuickRedirect,
                false,
                10970,
                arrayOf<Class<*>>(ModuleConfig::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val app = config.application
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // This second proxy call stands in for the networkReceiver getter, so a patch can supply
        // the receiver.
        val patch = PatchProxy.proxy(
            emptyArray<Any?>(),
            this,
            changeQuickRedirect,
            false,
            10969,
            emptyArray<Class<*>>(),
            NetworkChangedReceiver::class.java
        )
        app.registerReceiver(
            if (patch.isSupported) patch.result as NetworkChangedReceiver else networkReceiver,
            filter
        )
        // Assigned only after registration, so application stays null if registerReceiver throws.
        application = app
    }
}
