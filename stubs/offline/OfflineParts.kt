// Stand-in for the offline-package engine's matcher, skeleton loader, reporter and interceptor
// (no registry serves the engine): with no package installed nothing matches or is intercepted.
package app.offline.core.intercept.match

object OfflineMatcher {
    /** The package files serving [url]; none without installed packages. */
    @JvmStatic
    fun match(url: String): Map<String, String>? = null
}
