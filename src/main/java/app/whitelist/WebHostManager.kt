package app.whitelist

import app.webview.AppConfig
import com.ralsavex.module.webview.container.buz.whitelist.WebDomainWhiteVo
import com.ralsavex.module.webview.container.network.NetworkResponse
import host.http.ResultCallback
import host.http.WebViewRequest
import okhttp3.FormBody

/**
 * Fetches the white lists from the server.
 */
object WebHostManager {
    /** [remoteValidate]: page URLs are also checked by the server, which the answer may allow for. */
    fun requestWhiteList(remoteValidate: Boolean, callback: ResultCallback<NetworkResponse<WebDomainWhiteVo>?>) {
        val body = FormBody.Builder().add("remoteValidate", if (remoteValidate) "1" else "0").build()
        WebViewRequest.postRequest(AppConfig.baseUrl + "/api/zzlogic/getwebdomainwhitelist", body, callback)
    }
}
