package webview.ability

import app.kraken.bridge.AbilityHost
import app.kraken.bridge.JsAbility
import com.ralsavex.module.webview.container.widget.WebContainerLayout

abstract class BridgeHandler : JsAbility() {
    /** The web container this ability serves. */
    val webContainer: WebContainerLayout
        get() = jsContainer as WebContainerLayout

    /** The page hosting the container, or null. */
    val host: AbilityHost?
        get() = jsContainerHost
}
