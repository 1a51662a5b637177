/*
 * Declares a contract that extends LegacyWebViewHost and holds an empty nested RedirectHolder
 * class.
 */
package app.webview.container.ui

interface ErrorWidgetContract : LegacyWebViewHost {

    class RedirectHolder

}
