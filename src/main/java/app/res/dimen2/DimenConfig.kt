/*
 * Carries the application and a fixed 375-unit design width for the density code. The private
 * constructor means instances come only from ConfigBuilder.build, whose result a PatchProxy
 * redirect may replace.
 */
package app.res.dimen2

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DimenConfig private constructor(val application: Application) {
    /**
     * Design width in units; DensityCalculator divides the window width by it for its log line.
     */
    val uiWidth = 375f

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class ConfigBuilder(val application: Application) {
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect?=null
        }
        internal fun build(): DimenConfig {
            val support = PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                5367,
                arrayOf<Class<*>?>(),
                DimenConfig::class.java
            )
            if (support.isSupported) {
                return support.result as DimenConfig
            }
            return DimenConfig(application)
        }
    }
}
