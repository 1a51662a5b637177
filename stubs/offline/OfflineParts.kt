// Stand-in for the offline-package library's matcher (no registry serves the library): the
// unpacked package file that serves a URL.
package app.offline.core.intercept.match

import app.offline.OfflinePackageManager

object OfflineMatcher {
    /** The package file serving [url] ("file" -> its path), or null when no package holds it. */
    @JvmStatic
    fun match(url: String): Map<String, String>? =
        OfflinePackageManager.getOnlineUpdater().findFile(url)?.let { mapOf("file" to it.path) }
}
