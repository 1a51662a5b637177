package app.net.ssl

import android.content.SharedPreferences

/**
 * The hot-patch engine's preferences file (the patch cache), set once at boot.
 */
object PrefsHolder {
    @JvmField
    var preferences: SharedPreferences? = null
}
