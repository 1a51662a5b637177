/*
 * execute checks for a service and url, the Wi-Fi rule and a check already running before it
 * starts a thread that sends a copy of the global parameters. The answer is posted to the main
 * thread, which clears the shared checking flag and then parses it in onAnswer. Every stop goes
 * through fail, which logs the code with the text registered for it.
 */
package app.core.lib.update.request

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.core.lib.update.UpdateBuilder
import app.core.lib.update.error.ApiException
import app.core.lib.update.log.UpdateLogger
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One update check: posts the global parameters to [url]; when the answer says a newer version
 * exists, prompts on the Activity (or, with [autoInstall], opens the package link at once).
 * Failures are logged with their code's text.
 */
class UpdateRequestBuilder(private val context: Context, private val global: UpdateBuilder) {
    var url: String? = null
    /**
     * Both defaults are read from the global setup when the builder is created; later changes
     * there do not reach this builder.
     */
    var autoInstall = global.isAutoMode
    var wifiOnly = global.isWifiOnly

    fun execute() {
        val service = global.httpService
        val target = url
        if (service == null || target.isNullOrEmpty()) {
            fail(2000)
            return
        }
        if (wifiOnly && !onWifi()) {
            fail(2001)
            return
        }
        // checking sits in the companion, so it spans all builders: a second execute while one
        // request is out logs 2003.
        if (!checking.compareAndSet(false, true)) {
            fail(2003)
            return
        }
        // The copy keeps later param() calls on the shared map out of the request being sent.
        val params = HashMap(global.params)
        Thread {
            val answer = try {
                if (global.isGet) service.get(target, params) else service.post(target, params)
            } catch (e: Exception) {
                null
            }
            main.post {
                checking.set(false)
                onAnswer(answer)
            }
        }.start()
    }

    private fun onAnswer(answer: String?) {
        if (answer == null) {
            fail(2000)
            return
        }
        // An empty body, such as the OkHttp service's answer when there is no body, gets its own
        // code.
        if (answer.isEmpty()) {
            fail(2005)
            return
        }
        // For {"respData":{"needUpdate":true,"apkUrl":"…","version":"2.1"}} a prompt titled with
        // 2.1 appears; text that is not JSON or lacks respData logs 2006, and needUpdate false or
        // absent logs 2004.
        val data = try {
            JSONObject(answer).getJSONObject("respData")
        } catch (e: Exception) {
            fail(2006)
            return
        }
        if (!data.optBoolean("needUpdate")) {
            fail(2004)
            return
        }
        val apkUrl = data.optString("apkUrl")
        if (autoInstall) {
            download(apkUrl)
            return
        }
        // A dialog needs a live Activity, so any other context, or a closing page, logs 3001.
        if (context !is Activity || context.isFinishing) {
            fail(3001)
            return
        }
        AlertDialog.Builder(context)
            .setTitle("发现新版本 " + data.optString("version"))
            .setPositiveButton("立即更新") { _, _ -> download(apkUrl) }
            .setNegativeButton("以后再说", null)
            .show()
    }

    private fun download(apkUrl: String) {
        try {
            // NEW_TASK lets a non-Activity context start the link; when nothing can open it, 4000
            // is logged.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            fail(4000)
        }
    }

    private fun onWifi(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    private fun fail(code: Int) {
        // The exception is only built to read its message; a code with no registered text logs
        // "null".
        UpdateLogger.log("code=$code " + ApiException(code).message)
    }

    companion object {
        private val checking = AtomicBoolean(false)
        private val main = Handler(Looper.getMainLooper())
    }
}
