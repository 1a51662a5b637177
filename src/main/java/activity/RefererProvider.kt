package activity

import android.app.Activity
import android.app.Application
import generator.Generator
import java.lang.ref.WeakReference
import java.net.URLEncoder

object RefererProvider {

    internal var currentActivity: WeakReference<Activity>? = null

    internal var inBackground: Boolean = false

    internal var generator: Generator? = null

    internal fun init(application: Application, generator: Generator) {
        this.generator = generator
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    internal fun buildReferer(): String {
        var refererValue = generator?.generate(currentActivity?.get()) ?: "app://NullGenerator"
        try {
            refererValue = URLEncoder.encode(refererValue, "UTF-8")
        } catch (e: Exception) {
            refererValue = "app://encodefail/" + e.toString().trim()
        }
        // The 60-character cap applies after URL encoding, and the "_bg" suffix is added
        // afterwards, so the result can reach 63 characters.
        if (refererValue.length > 60) {
            refererValue = refererValue.substring(0, 60)
        }
        if (inBackground) {
            refererValue += "_bg"
        }
        return refererValue
    }

}
