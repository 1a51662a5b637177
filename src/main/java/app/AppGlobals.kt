package app

import core.app.hotfix.engine.AppHolder

/**
 * Process-wide holder of the hot-patch engine's start configuration.
 */
object AppGlobals {

    @JvmField
    var appHolder: AppHolder? = null

    /** The engine's configuration, as its parts read it. */
    @JvmStatic
    val config: AppHolder? get() = appHolder
}
