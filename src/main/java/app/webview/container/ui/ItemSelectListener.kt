/*
 * Single-method callback that receives the selected list position; as a fun interface it can be
 * passed as a Kotlin lambda.
 */
package app.webview.container.ui

import androidx.annotation.RestrictTo

/**
 * 选中了条目
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun interface ItemSelectListener {
    fun onSelect(position: Int)
}
