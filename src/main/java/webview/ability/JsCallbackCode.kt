package webview.ability

/**
 * Result code of a v2 callback.
 */
open class JsCallbackCode(val value: Int) {
    class Code(value: Int) : JsCallbackCode(value)
}
