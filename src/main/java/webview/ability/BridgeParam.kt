package webview.ability

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

/**
 * Parameter of a [BridgeHandler] method; holds the callback like every [InvokeParam].
 */
open class BridgeParam : InvokeParam()
