/*
 * Listens for configuration changes on the application and re-runs DensityCalculator.calcDensity
 * when the screen density or smallest width no longer matches the values it last cached. Each step
 * first offers the call to a PatchProxy redirect and skips its own logic when that call reports
 * isSupported.
 */
package app.res.dimen2

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ConfigCallbacks(val application: Application, val config: DimenConfig) :
    ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (PatchProxy.proxy(
                arrayOf(newConfig),
                this,
                changeQuickRedirect,
                false,
                5360,
                arrayOf(Configuration::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        application.resources.apply {
            // Only calcDensity writes this cached pair, so a configuration change that leaves both
            // values equal skips the recalculation.
            if (DensityCalculator.originDensity != displayMetrics.density
                || DensityCalculator.smallestWidthDp != configuration.smallestScreenWidthDp
            ) {
                if (!PatchProxy.proxy(
                        arrayOf(DensityCalculator, config.application, config),
                        null,
                        DensityCalculator.changeQuickRedirect,
                        true,
                        5359,
                        arrayOf(DensityCalculator::class.java, Application::class.java, DimenConfig::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    DensityCalculator.calcDensity(config.application, config)
                }
            }
        }
    }

    /**
     * Nothing is cached here that could be released, so low-memory callbacks are ignored.
     */
    override fun onLowMemory() {

    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
