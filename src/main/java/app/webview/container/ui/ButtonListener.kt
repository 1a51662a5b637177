/*
 * Single no-argument callback that DialogBuilder keeps for its positive and negative buttons.
 */
package app.webview.container.ui

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ButtonListener {
    fun onAction()
}
