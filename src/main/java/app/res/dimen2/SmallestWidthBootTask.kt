package app.res.dimen2

import android.annotation.SuppressLint
import android.util.Log
import app.boot.ModuleConfig
import app.startup.task.ProcessType
import app.startup.task.StartupTask
import app.startup.task.Task
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Startup task for the dimension adaptation library.
 * It initializes the adaptation engine ([DensityState] and [DensityCalculator]) once
 * and, when enabled, logs the dimension resource in use.
 */
@StartupTask(name = "SmallestWidthDimensBoot", process = ProcessType.ALL)
class SmallestWidthBootTask : Task {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * This is the central method of the task. It follows a simple 3-step process:
     * 1. Build the configuration.
     * 2. Attempt to initialize the core engine with that configuration.
     * 3. (Optional) If enabled, print diagnostic info.
     */
    override fun execute(config: ModuleConfig) {
        // A patch handling this call replaces the whole task, including the diagnostics.
        val patchExcuteResult = PatchProxy.proxy(
            arrayOf(config),
            this,
            changeQuickRedirect,
            false,
            5368,
            arrayOf(ModuleConfig::class.java),
            Void.TYPE
        )
        if (patchExcuteResult.isSupported) {
            return
        }
        // Step 1: Build the configuration object using all defaults.
        val dimenConfig = DimenConfig.ConfigBuilder(config.application).build()

        // Step 2: Attempt core initialization.
        if (!PatchProxy.proxy(
                arrayOf(dimenConfig),
                null,
                DensityState.changeQuickRedirect,
                true,
                5366,
                arrayOf(DimenConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // compareAndSet lets only the first run in a process compute densities and register
            // ConfigCallbacks, so repeated runs never register a second callback. Later runs go
            // straight to diagnostics.
            if (DensityState.initialized.compareAndSet(false, true)) {
                if (!PatchProxy.proxy(
                        arrayOf(dimenConfig),
                        DensityCalculator,
                        DensityCalculator.changeQuickRedirect,
                        false,
                        5357,
                        arrayOf(DimenConfig::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // Densities are filled in before the callback is registered. A patch handling
                    // this step skips both.
                    DensityCalculator.calcDensity(dimenConfig.application, dimenConfig)
                    dimenConfig.application.registerComponentCallbacks(ConfigCallbacks(dimenConfig.application, dimenConfig))
                }
                // Logged even when a patch took over, so the printed densities may still be the
                // defaults.
                Log.i(
                    "SmallestWidth",
                    "init, status: ${DensityState.isLibraryPresent}, uiWidth: ${dimenConfig.uiWidth}" +
                            ", originDensity: ${DensityCalculator.originDensity}, adapterDensity: ${DensityCalculator.adapterDensity}"
                )
            }
        }

        // Step 3: Print diagnostic info if enabled.
        if (config.debug) {
            // Diagnostics never fail startup; any lookup error is only logged as a warning.
            try {
                val res = config.application.resources
                @SuppressLint("DiscouragedApi") val resId = res.getIdentifier(
                    "SW_DIMEN_WIDTH",
                    "dimen",
                    config.application.packageName
                )
                // getIdentifier returns 0 when the app package has no dimen with this name.
                if (resId != 0) {
                    val usedDimens = res.getString(resId)
                    Log.i(
                        "SmallestWidth",
                        "smallestScreenWidthDp: ${res.configuration.smallestScreenWidthDp}" +
                                ", usedDimens: $usedDimens"
                    )
                } else {
                    Log.w(
                        "SmallestWidth",
                        "SW_DIMEN_WIDTH dimension resource not found"
                    )
                }
            } catch (t: Throwable) {
                Log.w("SmallestWidth", "Error during dimension lookup: ${t.message}")
            }
        }
    }
}
