/*
 * Holds the process-wide density values that dpToPx reads and recomputes them from the
 * application's resources. calcDensity caches the system density and smallest width. When the
 * adaptation library is present, it derives adapterDensity from the SW_DIMEN_WIDTH dimension over
 * a 375-wide design; otherwise adapterDensity equals the system density.
 */
package app.res.dimen2

import android.app.Application
import android.util.Log
import app.smallestwidth.display.WindowSizeProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object DensityCalculator {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * These defaults apply only until calcDensity first runs; ConfigCallbacks compares against
     * this value and smallestWidthDp to decide whether to recompute.
     */
    @JvmField
    var originDensity = 2.88f
    @JvmField
    var adapterDensity = 2.88f
    @JvmField
    var smallestWidthDp = 0

    fun calcDensity(application: Application, config: DimenConfig) {
        if (PatchProxy.proxy(
                arrayOf(application, config),
                this,
                changeQuickRedirect,
                false,
                5358,
                arrayOf(Application::class.java, DimenConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        application.resources.apply {
            originDensity = displayMetrics.density
            smallestWidthDp = configuration.smallestScreenWidthDp
            if (DensityState.isLibraryPresent) {
                val sw = getDimension(DimenIds.SW_DIMEN_WIDTH)
                // getDimension returns pixels, so a value of 1080 px gives 1080 / 375 = 2.88 px
                // per design unit.
                adapterDensity = sw / 375
                Log.i(
                    "SmallestWidth",
                    "calcDensity, status: true, originDensity: $originDensity, adapterDensity: $adapterDensity," +
                            " uiWidthDensity: ${WindowSizeProvider
                                .getSize(application).width / config.uiWidth}"
                )
            } else {
                adapterDensity = originDensity
                Log.i(
                    "SmallestWidth",
                    "calcDensity, status: false, originDensity: $originDensity, adapterDensity: $adapterDensity"
                )
            }
        }
    }
}
