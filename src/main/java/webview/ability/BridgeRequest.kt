package webview.ability

import android.content.Context
import android.content.MutableContextWrapper
import app.kraken.bridge.JsBridgeRequest
import app.kraken.bridge.JsContainer
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * Request handed to a [BridgeMethodAnnotation2] method: a [JsBridgeRequest] that also offers the
 * parameter as [param] and the reply forms its callers use.
 */
open class BridgeRequest<T : InvokeParam>(
    protocolVersion: String,
    interfaceName: String,
    containerName: String,
    @JvmField val webContainer: JsContainer,
    data: T
) : JsBridgeRequest<T>(protocolVersion, interfaceName, containerName, webContainer, data) {

    /** The parameter read from the page's JSON. */
    @JvmField
    val param: T = data

    /** The page's activity: a container built on a [MutableContextWrapper] hands on the wrapper's base. */
    fun getContext(): Context = webContainer.getContext().let { (it as? MutableContextWrapper)?.baseContext ?: it }

    /** Replies with no payload. */
    fun complete() {
        complete2()
    }

    /** Replies with a string code and message. */
    fun callback(code: String, msg: String?) {
        completeLegacyWithMessage(code, msg)
    }

    /** Replies with a string code, message and data. */
    fun callbackWithData(code: String, msg: String?, data: Map<String, Any?>?) {
        completeLegacyWithParams(code, msg, data)
    }

    /** Replies with a code, message and data. */
    fun respond(code: Int, msg: String? = null, resList: Map<String, Any?>? = null) {
        complete(code, msg, resList)
    }
}
