/*
 * Base class for results sent back to JavaScript. Each subclass fixes the callback protocol
 * version. publicParamsToMap flattens code, msg and the extra params into a single map, and adds
 * debugMsg only in debug builds.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import app.webview.AppConfig
import java.util.HashMap

@Keep
abstract class IJSMethodParam(
    internal val callbackProtocolVersion: Int,
    val code: String,
    val debugMsg: String? = null,
    val msg: String? = null,
    val param: Map<String, Any?>? = null,
) {
    internal fun publicParamsToMap(): Map<String, Any?> = HashMap<String, Any?>().apply {
        put("code", code)
        put("msg", msg)
        if (AppConfig.isDebug) put("debugMsg", debugMsg)
        // Entries from param are added last, so a key such as "code" or "msg" in param overwrites
        // the value set above.
        param?.let {
            putAll(it)
        }
    }
}
