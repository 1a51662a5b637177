package core.app.event.processor

import app.core.analytics.api.ITracker

/** The tracking modules the ZPM boot task registers, in order. */
object ModuleRegistry {
    @JvmField
    val modules = mutableListOf<ITracker>()

    @JvmStatic
    fun register(tracker: ITracker) {
        modules.add(tracker)
    }
}
