package app.network.base.store

import app.service.SettingsStore

/** The local config switches (debug settings), kept in the app's preferences. */
object ConfigStore {
    private val store = SettingsStore("config_store")

    fun getBoolean(key: String, defValue: Boolean): Boolean = store.getBoolean(key, defValue)
}
