package app.base.config

import app.service.SettingsStore

/**
 * The app's remote switches: a switch is on when its value is "1". A switch never delivered keeps
 * the caller's default.
 */
class ImageInfoReporter private constructor() {
    private val store = SettingsStore("remote_switches")

    fun getBoolean(key: String, defValue: String): Boolean = "1" == store.getString(key, defValue)

    companion object {
        private val instance = ImageInfoReporter()

        @JvmStatic
        fun getInstance(): ImageInfoReporter = instance
    }
}
