package webview.ability

import com.ralsavex.module.webview.container.buz.bridge.IJSMethodParam

object JsParamUtils {
    /**
     * v2 callbacks carry JSON that the page parses itself, so its backslashes are kept escaped.
     */
    @JvmStatic
    fun needEscapeSlash(param: IJSMethodParam?): Boolean {
        return param != null && param.callbackProtocolVersion >= 2
    }
}
