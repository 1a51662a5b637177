/*
 * Reacts to each connectivity broadcast. It reports the active network and the app's foreground
 * state to analytics, then clears the stored ipv4 and ipv6 values on IPv6Module and pushes those
 * cleared values as analytics common params. Finally it launches NetworkChangeLambda on a
 * coroutine with the time the change arrived.
 */
package com.ralsavex.module.webview.common.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import app.device.info.NetworkHelper
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.analytics.AnalyticsReporter
import app.ipv6.IPv6Module
import app.ipv6.NetworkChangeLambda
import app.stats.trace.api.Analytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class NetworkChangedReceiver(private val ipv6Manager: IPv6Module) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            val info = NetworkHelper.instance.queryActiveNetwork(context)
            // The event records "fg" as "1" or "0" and "net" as the string form of the queried
            // network info. The cast throws if activityCallbacks is not an
            // ActivityCallbackRegistry.
            AnalyticsReporter.report(
                ipv6Manager.application,
                "pageNetwork",
                "networkChange",
                "fg",
                if ((ServiceLocator.activityCallbacks as ActivityCallbackRegistry).isForeground()) "1" else "0",
                "net",
                info.toString()
            )
            // 网络变化时清空已记录的ipv4/ipv6公共参数
            IPv6Module.configUrl = null
            IPv6Module.statusUrl = null
            // These calls pass the values that were just set to null, so the ipv4 and ipv6 common
            // params are reset rather than left at the old network's values.
            Analytics.getInstance().setCommonParam("ipv4", IPv6Module.configUrl)
            Analytics.getInstance().setCommonParam("ipv6", IPv6Module.statusUrl)
            // The time is read before launching, so the coroutine gets the moment of the broadcast
            // and not the moment it starts to run.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            GlobalScope.launch {
                NetworkChangeLambda(ipv6Manager, elapsedRealtime).invokeSuspend(this)
            }
        }
    }
}
