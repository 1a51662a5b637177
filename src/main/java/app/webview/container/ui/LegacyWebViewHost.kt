/*
 * Deprecated host type that only extends AbilityHost; WebViewContainerHost is named as its
 * replacement.
 */
package app.webview.container.ui

import app.kraken.bridge.AbilityHost

@Deprecated("use WebViewContainerHost", ReplaceWith("WebViewContainerHost"))
interface LegacyWebViewHost : AbilityHost
