/*
 * Asks the server whether a URL may load by posting the current, load and first-load URLs plus
 * optional extension data as a form, suspending until ValidateCallback resumes. A missing answer
 * is treated as valid only when canPassWhenCloudVerifyError is true; null or false rejects it.
 */
package app.webview.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListExtendVO
import app.webview.AppConfig
import app.webview.ValidateCallback
import host.http.WebViewRequest
import app.log.Logger
import okhttp3.FormBody
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * 不在本地白名单中, 请求服务端获取
 * @param canPassWhenCloudVerifyError 验证服务端库失败后，是否通过验证
 * 为 null 时按不通过处理
 */
open class RemoteUrlValidator(var canPassWhenCloudVerifyError: Boolean? = null) : UrlValidator {

    override suspend fun validate(
        whiteList: Set<String>,
        loadUrl: String?,
        currentUrl: String?,
        firstLoadUrl: String?,
        extVO: WhiteListExtendVO?
    ): ValidateResult {
        // Null here covers both an empty base URL and any response the callback resumes without a
        // result.
        val result = validateRemote(loadUrl, currentUrl, firstLoadUrl, extVO)
        // 服务端未返回验证结果
        if (result?.result == null) {
            return if (canPassWhenCloudVerifyError == true) ValidateResult.valid() else ValidateResult.invalid(loadUrl)
        }
        return result
    }

    private suspend fun validateRemote(loadUrl: String?, currentUrl: String?, firstLoadUrl: String?, extVO: WhiteListExtendVO?):
            ValidateResult? = suspendCancellableCoroutine { continuation ->
        if (AppConfig.baseUrl.isEmpty()) {
            Logger.log("base url is empty, validate url cancel")
            // Resuming with null instead of throwing lets validate apply the error fallback.
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        // 参数处理
        val builder = FormBody.Builder()
            .add("currentUrl", currentUrl ?: "")
            .add("loadUrl", loadUrl ?: "")
            .add("firstLoadUrl", firstLoadUrl ?: "")
        val config = extVO
        if (config != null) {
            // NavigateForward sends its own json string as it is; any other type gets a new object
            // holding its type, plus key1 set to infoId for Kaquan. With no extVO, the extJSON
            // field is left out.
            if (config is WhiteListExtendVO.NavigateForward) {
                builder.add("extJSON", config.json)
            } else {
                val jsonObj = JSONObject()
                jsonObj.put("type", config.type)
                if (config is WhiteListExtendVO.Kaquan) {
                    jsonObj.put("key1", (config).infoId)
                }
                builder.add("extJSON", jsonObj.toString())
            }
        }

        val params = builder.build()

        WebViewRequest.postRequest(
            AppConfig.baseUrl + "/api/zzlogic/validateloadurl",
            params,
            ValidateCallback(continuation)
        )
    }
}
