/*
 * After a network change, probes two endpoints, one per address family, each in its own coroutine
 * on the IO dispatcher. Each result is decoded, then handled on the main thread: it is stored in a
 * shared static field of IPv6Module, logged, tracked and reported. The report also carries the
 * foreground state and the time elapsed since startTime. The two probes run independently, so
 * either may finish first.
 */
package app.ipv6

import android.os.SystemClock
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.base.ui.anim.state.CoroutineUtils
import app.analytics.AnalyticsReporter
import app.log.Logger
import app.stats.trace.api.Analytics
import app.text.StringBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 网络变化后分别检测 IPv4/IPv6 环境，记录结果并上报
 */
class NetworkChangeLambda
/**
 * @param manager IPv6模块入口
 * @param startTime 检测开始时间（elapsedRealtime）
 */
(
        val manager: IPv6Module,
        val startTime: Long) {

    // Both probes measure tc from the same startTime, so each value counts from the network
    // change, not from its own request start.
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {

        // 检测 IPv4 环境，在主线程记录结果并上报
        CoroutineUtils.launch(coroutineScope, Dispatchers.IO) {
            val v = manager.requestRespData("https://v4.market.example/open/token")

            // A null response skips decode and yields null, which is then stored and clears any
            // earlier v4 value.
            val ipv4Config = v?.let {
                manager.decode(it)
            }

            CoroutineUtils.withContext(Dispatchers.Main) {
                Logger.log(StringBuilders.concat(StringBuilder().append("IPv4Manager appendCommonTraceParam v4="), ipv4Config))
                // The v4 address is kept in configUrl and the v6 one in statusUrl (as the device
                // info bridge reads them), before tracking reads them back through the getters.
                IPv6Module.configUrl = ipv4Config
                Analytics.getInstance().track("ipv4", IPv6Module.getConfigUrl())
                // tc is elapsed milliseconds as text; for example, startTime 1000 and a current
                // time of 1350 give "350". fg is "1" only while the app is in the foreground.
                AnalyticsReporter.report(manager.application, "pageNetwork", "networkChangeResultV4",
                        "fg", if ((ServiceLocator.activityRegistry as ActivityCallbackRegistry).isForeground()) "1" else "0",
                        "tc", "" + (SystemClock.elapsedRealtime() - startTime),
                        "v4", IPv6Module.getConfigUrl())
            }
        }

        // 检测 IPv6 环境，在主线程记录结果并上报
        CoroutineUtils.launch(coroutineScope, Dispatchers.IO) {
            val v = manager.requestRespData("https://v6.market.example/open/token")

            // As with v4, a null response stores null into statusUrl.
            val ipv6Config = v?.let {
                manager.decode(it)
            }

            CoroutineUtils.withContext(Dispatchers.Main) {
                Logger.log(StringBuilders.concat(StringBuilder().append("IPv6Manager appendCommonTraceParam v6="), ipv6Config))
                IPv6Module.statusUrl = ipv6Config
                Analytics.getInstance().track("ipv6", IPv6Module.getStatusUrl())
                // Same event shape as the v4 report, but keyed v6 so the two results stay
                // distinct.
                AnalyticsReporter.report(manager.application, "pageNetwork", "networkChangeResultV6",
                        "fg", if ((ServiceLocator.activityRegistry as ActivityCallbackRegistry).isForeground()) "1" else "0",
                        "tc", "" + (SystemClock.elapsedRealtime() - startTime),
                        "v6", IPv6Module.getStatusUrl())
            }
        }

    }
}
