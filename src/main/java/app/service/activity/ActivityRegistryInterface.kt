package app.service.activity

import android.app.Activity

/**
 * Tracks the app's activities: which one is on top and whether the app is in the foreground.
 */
interface ActivityRegistryInterface {
    fun currentActivity(): Activity?
    fun isForeground(): Boolean
}
