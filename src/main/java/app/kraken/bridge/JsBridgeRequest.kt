package app.kraken.bridge

import android.os.SystemClock
import app.webview.AppConfig
import com.google.gson.Gson
import webview.ability.ApiState
import webview.ability.JsCallbackCode
import app.webview.bridge.WebBridgeRegistry
import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParamV2

/**
 * description：JsBridge请求
 */
open class JsBridgeRequest<T : InvokeParam>(
    @JvmField val protocolVersion: String,            //版本号
    @JvmField val interfaceName: String,              //接口名称
    @JvmField val containerName: String,
    @JvmField val jsContainer: JsContainer,           //容器类
    @JvmField val invokeParam: T                      //请求参数
) {

    // 用于打点计时
    @JvmField
    val startTimeNanos = SystemClock.elapsedRealtimeNanos()

    /***************************** 接口结果返回处理方法 开始 *****************************/

    /**
     * 以 code 的方式返回结果给 js 端
     *
     * @param code 返回码
     */
    fun complete(code: Int) {
        complete(code, null)
    }

    /**
     * 以 code 和 msg 的方式返回结果给 js 端
     *
     * @param code 返回码
     * @param debugMsg 错误信息
     */
    fun complete(code: Int, debugMsg: String?) {
        complete(code, debugMsg, null)
    }

    /**
     * 以 code 和 params 的方式返回结果给 js 端
     *
     * @param code 返回码
     * @param debugMsg 错误信息
     * @param param js 可接受的参数集合
     */
    fun complete(code: Int, debugMsg: String?, param: Map<String, Any?>?) {
        // Only V2 protocols build a V2 param here; every other version goes through the legacy
        // string-code path.
        if (MessageFactory.isJSV2(protocolVersion)) {
            val methodParamV2 = JSMethodParamV2(JsCallbackCode.Code(code), debugMsg, param)
            logRequest(methodParamV2)
            // The reply is sent to JS before tracking and debug recording run.
            jsContainer.callJs(invokeParam.callback, ApiState.FINISHED, methodParamV2)
            reportResult(ApiState.FINISHED, methodParamV2)
        } else {
            completeLegacyWithParams(code.toString(), debugMsg, param)
        }
    }

    /**
     * 以 code 和 params 的方式返回结果给 js 端
     *
     * @param code   返回码
     * @param params 任意可变组数数量的 key、value 对。数量为0则不返回除了message以外的任何结果
     * 如果 params 的参数数量不是偶数，则会进行降级处理，降级为 complete(code, debugMsg)
     */
    fun complete(code: Int, debugMsg: String?, vararg params: Any?) {
        // An odd count drops every param, not just the unpaired one: ("a", 1, "b") completes with
        // only the code and message.
        if (!checkPairedParams(*params)) {
            complete(code, debugMsg)
            return
        }
        complete(code, debugMsg, toParamMap(*params))
    }

    /**
     * 返回不带参数的结果给 js 端
     */
    fun complete2() {
        logRequest(null)
        // Both branches log with a null param, so the debug log shows no payload.
        if (MessageFactory.isJSV2(protocolVersion)) {
            jsContainer.callJs(invokeParam.callback, ApiState.FINISHED, null)
            reportResult(ApiState.FINISHED)
        } else {
            // Legacy protocols send no payload. Only a mark is added for the callback, and the
            // result is reported as SUCCESS rather than FINISHED.
            invokeParam.callback?.let { jsContainer.addMark(it) }
            reportResult(ApiState.SUCCESS)
        }
    }

    /**
     * 以 string code 的方式返回结果给 js 端
     *
     * @param code 返回码
     */
    @Deprecated("use complete(code: Int)", ReplaceWith("complete(code: Int)"))
    fun completeLegacy(code: String) {
        completeLegacyWithMessage(code, null)
    }

    /**
     * 以 string code 和 msg 的方式返回结果给 js 端
     *
     * @param code 返回码
     */
    @Deprecated("use complete(code: Int, debugMsg: String?)", ReplaceWith("complete(code: Int, debugMsg: String?)"))
    fun completeLegacyWithMessage(code: String, debugMsg: String?) {
        completeLegacyWithParams(code, debugMsg, null)
    }

    /**
     * 以 string code 和 params 的方式返回结果给 js 端
     *
     * @param code   返回码
     * @param params js 可接受的参数集合
     */
    @Deprecated("use complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)", ReplaceWith("complete(code: Int, debugMsg: String?, param: Map<String, Any?>?)"))
    fun completeLegacyWithParams(code: String, debugMsg: String?, params: Map<String, Any?>?) {
        // This is an exact, case-sensitive match on "v1".
        val isJSProtocolV1 = "v1" == protocolVersion
        if (isJSProtocolV1) {
            val param = JSMethodParam(code, debugMsg, params)
            logRequest(param)
            jsContainer.sendParam(invokeParam.callback, param)
            reportResult(ApiState.SUCCESS, param)
        } else {
            // A non-numeric code such as "abc" becomes 0.
            val codeInt = code.toIntOrNull() ?: 0
            complete(codeInt, debugMsg, params)
        }
    }

    /**
     * 以 string code 和 params 的方式返回结果给 js 端
     *
     * @param code   返回码
     * @param params 任意可变组数数量的 key、value 对。数量为0则不返回除了message以外的任何结果
     * 如果 params 的参数数量不是偶数，则会进行降级处理，降级为 [completeLegacyWithMessage]
     */
    @Deprecated("use complete(code: Int, debugMsg: String?, vararg params: Any?)", ReplaceWith("complete(code: Int, debugMsg: String?, vararg params: Any?)"))
    fun completeLegacyWithVarargs(code: String, debugMsg: String?, vararg params: Any?) {
        if (!checkPairedParams(*params)) {
            completeLegacyWithMessage(code, debugMsg)
            return
        }
        completeLegacyWithParams(code, debugMsg, toParamMap(*params))
    }

    /**
     * 将成对的参数转换为参数表
     */
    fun toParamMap(vararg params: Any?): HashMap<String, Any?> {
        // This assumes an even count already checked by checkPairedParams, since an odd count
        // would index past the end. Every even position must be a String or the cast throws. A
        // repeated key keeps its last value, and no params give an empty map.
        val map = HashMap<String, Any?>()
        (0 until params.size step 2).forEach { i ->
            map[params[i] as String] = params[i + 1]
        }
        return map
    }

    /**
     * 检查参数是否是成对的
     */
    fun checkPairedParams(vararg params: Any?): Boolean {
        // This returns false in every build. The error is only logged in debug builds and is never
        // thrown.
        if (params.size % 2 != 0) {
            if (AppConfig.isDebug) {
                val e = IllegalArgumentException("参数不是成对的")
                AppConfig.report(e.message ?: e.toString(), e)
            }
            return false
        }
        return true
    }

    /**
     * 输出请求日志
     */
    fun logRequest(param: IJSMethodParam?) {
        if (AppConfig.isDebug) {
            AppConfig.log("WV-JsReq", "#complete# $interfaceName ${Gson().toJson(param?.publicParamsToMap())}")
        }
    }

    /**
     * 上报请求结果打点
     */
    fun reportResult(state: ApiState, param: IJSMethodParam? = null) {
        // "code" is added only when a param with a non-null code is given, so complete2 reports
        // leave it out.
        val params = hashMapOf<String, String>().also {
            it["state"] = state.state
            it["url"] = jsContainer.url
            it["method"] = interfaceName
            it["container"] = containerName
            param?.code?.also { code -> it["code"] = code }
        }
        AppConfig.track("ZHUANZHUANM", "nativeMethodResult", params)
        if (AppConfig.isDebug) { // 仅在调试模式下记录回调
            val paramString = param?.let { Gson().toJson(it.publicParamsToMap()) }
            // 过长的参数先截断再记录
            val recordParam = if (paramString != null && paramString.length > 5000) {
                // Only strings over 5000 characters are truncated. Shorter ones, and null, are
                // recorded as they are.
                WebBridgeRegistry.truncate(paramString)
            } else {
                paramString
            }
            val record = WebBridgeRegistry.BridgeEvent(
                jsContainer.containerName ?: "",
                startTimeNanos,
                invokeParam.callback,
                state.state,
                recordParam,
            )
            // Records are keyed by this request's start time, so repeated completions of one
            // request append to the same list.
            WebBridgeRegistry.callbacksById.getOrPut(startTimeNanos) { ArrayList() }.add(record)
            WebBridgeRegistry.dispatchEvent(jsContainer.containerName ?: "")
        }
    }

    /***************************** 接口结果返回处理方法 结束 *****************************/
}
