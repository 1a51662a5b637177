package app.bootstrap

import android.app.Application

/**
 * App information that may be read only after the user has agreed to the privacy policy.
 */
object AppInfoModule {
    @Volatile
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
