package app.core.lib.update.utils

/** Switches of the update library. */
object UpdateSettings {
    /** The optional update features (ignoring a version from the prompt). */
    @JvmField
    var featureEnabled = true
}
