/*
 * Adapts an optional Int lambda to ItemSelectListener, so a null lambda ignores selections.
 */
package app.webview.bridge

import app.webview.container.ui.ItemSelectListener

class IntCallbackAdapter(val listener: ((Int) -> Unit)?) : ItemSelectListener {
    override fun onSelect(index: Int) {
        listener?.invoke(index)
    }
}
