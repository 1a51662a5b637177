/*
 * Fills a LegoConfig with fixed values and the device's unique id, copies it onto a
 * LogConfigBuilder, then creates or updates the client held by TrackerHolder.tracker and attaches
 * LogStateSetup's listener once. Each step first goes through PatchProxy.proxy. When that call
 * reports isSupported, the redirected code takes over that step: at entry it ends execute, for the
 * builder lookups it supplies the builder, and for the last block it skips client setup. The
 * tracker is locked while its client is read and written.
 */
package app.lego.init

import android.content.Context
import app.boot.ModuleConfig
import app.bootstrap.DeviceIdInitializer
import app.bootstrap.UtilsModule
import app.lego.log.LegoLogger
import app.device.id.WebPrerenderBridge
import app.device.id.DeviceUniqueId
import app.base.ui.anim.state.CoroutineUtils
import app.startup.task.StartupTask
import app.startup.task.Task
import app.track.LogConfigBuilder
import app.track.Tracker
import app.track.TrackerHolder
import app.track.setup.LogStateSetup
import app.track.state.LogStateListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dortefen.lego.clientlog.LegoConfig
import java.util.Objects

/**
 * Runs after UtilsModule and DeviceIdInitializer, because execute reads WebPrerenderBridge.listener,
 * which must already be set up.
 */
@StartupTask(
    name = "Lego",
    dependencies = [UtilsModule::class, DeviceIdInitializer::class]
)
class LegoInitializer : Task {
    /**
     * Public mutable static used as the redirect target by the entry check in execute.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Order matters here: legoConfig is fully populated before its fields are copied to the
     * builder, and the builder gets its URL defaults before the tracker client is built from it.
     */
    override fun execute(config: ModuleConfig) {
        if (PatchProxy.proxy(
                arrayOf<Any>(config),
                this,
                changeQuickRedirect,
                false,
                5467,
                arrayOf(ModuleConfig::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val legoConfig = LegoConfig()
        legoConfig.a_4 = "market"
        // Null when ModuleConfig has no such entry; a non-String entry makes the cast throw
        // ClassCastException.
        legoConfig.b = config.get("APP_LEGO_PRODUCTOR_ID") as String?
        legoConfig.c = "unknown"
        legoConfig.g_3 = false
        val provider = WebPrerenderBridge.listener
        // Throws ClassCastException unless the listener implements DeviceUniqueId.
        legoConfig.f = (provider as DeviceUniqueId).getUniqueId()
        legoConfig.d = "2.0.0"
        legoConfig.k = false
        legoConfig.l = false
        legoConfig.i = 0.0
        legoConfig.j = 0.0
        // getUniqueId is called again; this result later becomes builder.deviceId, while the first
        // one becomes builder.uniqueId.
        legoConfig.e = provider.getUniqueId()
        legoConfig.o = false

        // Only null or empty values are replaced, so non-empty values already on the new
        // LegoConfig are kept.
        if (CoroutineUtils.isNullOrEmpty(legoConfig.m)) {
            legoConfig.m = "https://lego.market.example/v1/blood"
        }
        if (CoroutineUtils.isNullOrEmpty(legoConfig.n)) {
            legoConfig.n = "https://lego.market.example/v1/coke"
        }
        // A zero q becomes 2 * 60 * 1000 = 120000, which is later copied to builder.sendTimeout.
        if (legoConfig.q == 0L) {
            legoConfig.q = 2 * 60 * 1000L
        }
        val legoManager = TrackerHolder.tracker
        val application = config.application
        // Throws NullPointerException before any tracker state is touched if the tracker is
        // null.
        Objects.requireNonNull(legoManager)
        // k was set to false above, so this turns the shared logger's debug flag off.
        LegoLogger.logger.debug = legoConfig.k

        // Create the log config builder for the application context
        val builderResult = PatchProxy.proxy(
            arrayOf<Any?>(application),
            null,
            Tracker.changeQuickRedirect,
            true,
            7052,
            arrayOf(Context::class.java),
            LogConfigBuilder::class.java
        )
        var builder: LogConfigBuilder
        // Builder source in priority order: the static redirect on Tracker, then the redirect on
        // Tracker.factory, else a new LogConfigBuilder for the application.
        if (builderResult.isSupported) {
            builder = builderResult.result as LogConfigBuilder
        } else {
            val factory = Tracker.factory
            val factoryResult = PatchProxy.proxy(
                arrayOf<Any?>(application),
                factory,
                Tracker.Factory.changeQuickRedirect,
                false,
                7053,
                arrayOf(Context::class.java),
                LogConfigBuilder::class.java
            )
            builder = if (factoryResult.isSupported) {
                factoryResult.result as LogConfigBuilder
            } else {
                LogConfigBuilder(application)
            }
        }
        // h, r, p and s are never assigned in this method, so the builder receives whatever the
        // new LegoConfig starts with.
        builder.appName = legoConfig.a_4
        builder.productorId = legoConfig.b
        builder.logName = "lego"
        builder.channel = legoConfig.c
        builder.cokeUrl = legoConfig.n
        builder.bloodUrl = legoConfig.m
        val deviceId = legoConfig.e
        // A null deviceId falls back to the string "0".
        builder.deviceId = deviceId ?: "0"
        builder.uniqueId = legoConfig.f
        builder.extraInfo = legoConfig.h
        builder.debug = legoConfig.k
        val longitude = legoConfig.i
        val latitude = legoConfig.j
        val locationResult = PatchProxy.proxy(
            arrayOf<Any>(longitude, latitude),
            builder,
            LogConfigBuilder.changeQuickRedirect,
            false,
            7056,
            arrayOf<Class<*>>(java.lang.Double.TYPE, java.lang.Double.TYPE),
            LogConfigBuilder::class.java
        )
        // If the redirect handles this step, its returned builder replaces the current one and
        // receives only the fields set below.
        if (locationResult.isSupported) {
            builder = locationResult.result as LogConfigBuilder
        } else {
            builder.longitude = longitude
            builder.latitude = latitude
        }
        builder.testMode = legoConfig.g_3
        builder.reportOptions = legoConfig.r
        builder.enabled = legoConfig.o
        builder.sendTimeout = legoConfig.q
        builder.commonParams = legoConfig.p
        builder.callback = legoConfig.s

        // Apply defaults, then build or update the tracker's client
        if (!PatchProxy.proxy(
                arrayOf<Any>(builder),
                null,
                TrackerHolder.changeQuickRedirect,
                true,
                7055,
                arrayOf(LogConfigBuilder::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // These checks also catch whitespace-only values, which the isNullOrEmpty checks above
            // let through.
            if (builder.logName.isNullOrBlank()) {
                builder.logName = "lego"
            }
            if (builder.cokeUrl.isNullOrBlank()) {
                builder.cokeUrl = "https://lego.market.example/v1/coke"
            }
            if (builder.bloodUrl.isNullOrBlank()) {
                builder.bloodUrl = "https://lego.market.example/v1/blood"
            }
            val tracker = TrackerHolder.tracker
            // Holding the lock across the null check and the assignment means the first run builds
            // a client and later runs apply the builder to that client instead of replacing it.
            synchronized(tracker) {
                val client = tracker.client
                if (client == null) {
                    tracker.client = builder.build()
                } else {
                    client.applyBuilderConfig(builder)
                }
            }
            val stateSetup = LogStateSetup.INSTANCE
            // The flag is set to true before the listener is attached, so later runs skip this
            // block even if the attach is redirected.
            if (!PatchProxy.proxy(
                    arrayOf<Any>(),
                    stateSetup,
                    LogStateSetup.changeQuickRedirect,
                    false,
                    7203,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported && !LogStateSetup.initialized
            ) {
                LogStateSetup.initialized = true
                val listener = LogStateSetup.listener
                if (!PatchProxy.proxy(
                        arrayOf<Any?>(listener),
                        tracker,
                        Tracker.changeQuickRedirect,
                        false,
                        7047,
                        arrayOf(LogStateListener::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    // When the tracker has no client, the listener is not attached, and because
                    // initialized is already true, this code does not try again.
                    val client = tracker.client
                    if (client != null) {
                        client.stateListener = listener
                    }
                }
            }
        }
        // Logged on every path past the entry check, including when the tracker setup was
        // redirected.
        LegoLogger.logger.log("Lego", "Lego has init  !!!!!!!!!!!!")
    }
}
