/*
 * Callback result for protocol version 1, with a string code. debugMsg is always left null.
 */
package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

@Keep
class JSMethodParam(
    code: String,
    msg: String? = null,
    param: Map<String, Any?>? = null
) : IJSMethodParam(1, code, msg = msg, param = param)
