package app.platform.module.webview.container

import app.hybrid.core.delegate.LocationDelegate

/** The web container's host settings that abilities read: where a page's location comes from. */
object AppConfig {
    @JvmStatic
    fun getInstance(): AppConfig = this

    /** The app sets no location source, so pages get no coordinates. */
    var locationDataSource: LocationDelegate = object : LocationDelegate {
        override fun getLocation(): Array<Double?> = emptyArray()
    }
}
