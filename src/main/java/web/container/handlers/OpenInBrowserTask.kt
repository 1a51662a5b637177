/*
 * Finishes the fragment's activity, then opens the URL with whichever app handles a VIEW intent.
 */
package web.container.handlers

import android.content.Intent
import android.net.Uri
import app.log.Logger
import view.WebContainerFragment

class OpenInBrowserTask(val url: String, val container: WebContainerFragment) :
    Runnable {
    override fun run() {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        intent.data = Uri.parse(url)
        try {
            // With no attached activity both calls are skipped; a failure such as no matching
            // handler is caught and logged.
            container.activity?.finish()
            container.activity?.startActivity(intent)
        } catch (e: Exception) {
            Logger.e(Logger.WARN, "\u8df3\u8f6c\u7cfb\u7edf\u6d4f\u89c8\u5668\u5931\u8d25", e)
        }
    }
}
