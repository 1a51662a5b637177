/*
 * Callback result for protocol version 2. The JsCallbackCode value becomes the string code, and
 * msg is passed as both debugMsg and msg.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep
import webview.ability.JsCallbackCode

@Keep
class JSMethodParamV2(
    code: JsCallbackCode,
    msg: String? = null,
    map: Map<String, Any?>? = null
) : IJSMethodParam(2, code.value.toString(), msg, msg, map)
