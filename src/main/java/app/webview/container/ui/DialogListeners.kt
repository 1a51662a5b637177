package app.webview.container.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.kraken.bridge.AbilityHost

/** "Cancel" of the failed-to-open dialog: the page closes. */
class DialogConfirmListener(private val host: AbilityHost) : ButtonListener {
    override fun onAction() {
        host.finishHost()
    }
}

/** "Confirm" of the failed-to-open dialog: the store opens on the system WebView, the page closes. */
class DialogCancelListener(private val activity: Activity, private val host: AbilityHost) : ButtonListener {
    override fun onAction() {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.webview")))
        } catch (e: Throwable) {
        }
        host.finishHost()
    }
}
