/*
 * Wires a set of bridges into a web container. On construction each bridge is added to the
 * container's WebView as a JavaScript interface under its own name, and the JsAbility entries of
 * its ability groups are gathered into one list. A single AbilityRegistry is shared by every
 * instance through the companion.
 */
package webview.ability

import app.kraken.bridge.AbilityRegistry
import app.kraken.bridge.AbsJsBridge
import app.kraken.bridge.JsAbility
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import java.util.concurrent.atomic.AtomicBoolean

/**
 * js bridge管理类
 */
internal class JsBridgeManager(
    webContainerLayout: WebContainerLayout,
    jsBridges: List<AbsJsBridge>
) : app.kraken.bridge.JsBridgeManager(jsBridges), app.kraken.WebContainerDelegate {
    override val longClickHandlers: List<app.kraken.WebContainerDelegate.LongClickHandler> = ArrayList()

    /**
     * Only JsAbility entries from the bridges' ability groups are kept; other ability types
     * are skipped.
     */
    private val abilities = mutableListOf<JsAbility>()

    companion object {
        // Built when the companion is first initialized, so the reflective class lookups run once
        // per loaded class rather than once per manager.
        private val registry = AbilityRegistry()

        private val initialized = AtomicBoolean(false)

        internal fun getRegistry(): AbilityRegistry {
            return registry
        }
    }

    init {
        // 把每个bridge注册到webView，并收集其中的JsAbility
        jsBridges.forEach {
            val interfaceName = it.javascriptInterfaceName
            // If the container has no WebView, the bridge is not registered, but its abilities are
            // still collected below.
            webContainerLayout.webView?.addJavascriptInterface(it, interfaceName)
            it.abilityGroupList.forEach { ability ->
                if (ability is JsAbility) {
                    abilities.add(ability)
                }
            }
        }
    }
}
