/*
 * Routes an app-opening Intent to its target screens. The Intent's data URI goes through the web
 * path, and a PushVo extra goes through the push path. Each path builds a RouteBus with
 * RouteBusFactory and navigates it with its own callback. When UserStatusManager reports no login,
 * the web path is deferred into AppCoroutineScope until a foreground event arrives or 5000 ms
 * pass, while the push path still runs at once and can navigate first. Both paths catch every
 * Throwable and only log it.
 */
package app.launch2

import android.content.Context
import android.content.Intent
import app.login.state.LifecycleListener
import app.login.state.UserStatusManager
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.session.AppCoroutineScope
import app.log.Logger
import com.ralsavex.module.push.PushVo
import com.ralsavex.zzrouter.vo.RouteBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import router.RouteCallback
import app.router.RouteBusFactory
import kotlin.coroutines.resume

object AppLaunchUtils {

    fun handleLaunch(context: Context?, intent: Intent?) {
        //处理web唤端
        if (UserStatusManager.isLoggedIn()) {
            handleWebLaunch(intent, context)
        } else {
            // The coroutine outlives this call, so handlePushLaunch below runs before the deferred
            // web path resumes.
            AppCoroutineScope.launch {
                // 等待用户登录，最多5000ms
                val launchResult = withTimeoutOrNull(5000L) {
                    // Suspends until the listener's onForeground fires; removing the listener
                    // there and in invokeOnCancellation keeps a timed-out wait from leaving it
                    // registered.
                    suspendCancellableCoroutine<Boolean> { continuation ->
                        val listener = object : LifecycleListener {
                            override fun onForeground() {
                                UserStatusManager.removeListener(this)
                                continuation.resume(true)
                            }

                            override fun onBackground() {
                            }

                            override fun onStart() = Unit
                            override fun onStop() = Unit
                        }
                        UserStatusManager.addListener(listener)
                        continuation.invokeOnCancellation {
                            UserStatusManager.removeListener(listener)
                        }
                    }
                }
                // withTimeoutOrNull yields null after 5000 ms, so only a completed wait reaches
                // true.
                if (launchResult == true) {
                    Logger.debug(Logger.INFO, "[DoAppLaunchUtils] 用户登录成功，继续执行webLaunch")
                    // The deferred path navigates from the activity current at resume time, not
                    // from the context first passed in.
                    val activity = (ServiceLocator.activityRegistry as ActivityCallbackRegistry).currentActivity()
                    handleWebLaunch(intent, activity)
                } else {
                    Logger.debug(Logger.WARN, "[DoAppLaunchUtils] 等待用户登录超时(5000ms)，webLaunch未执行")
                }
            }
        }
        // 处理推送唤端
        handlePushLaunch(intent, context)
    }

    private fun handleWebLaunch(intent: Intent?, context: Context?) {
        try {
            // A null Intent or one without a data URI skips the web path without logging.
            val uri = intent?.data ?: return
            Logger.debug(Logger.INFO, "[DoAppLaunchUtils] webLaunch url=$uri")
            val routerBus = RouteBusFactory.fromUri(uri).apply {
                flags = 32
                callback = WebLaunchCallback()
            }
            routerBus.navigate(context)
        } catch (throwable: Throwable) {
            Logger.error(Logger.WARN, "[DoAppLaunchUtils] webLaunch exception", throwable)
        }
    }

    private fun handlePushLaunch(intent: Intent?, context: Context?) {
        try {
            // Only Intents carrying a PushVo under "PUSH_VO_KEY" are handled; any other Intent
            // returns without logging.
            val pushVo = intent?.getParcelableExtra<PushVo>("PUSH_VO_KEY") ?: return
            val url = pushVo.url
            Logger.debug(
                20,
                "[DoAppLaunchUtils] pushLaunch url=$url channel=${pushVo.channel} pushSource=${pushVo.pushSource}",
            )
            val routerBus = RouteBusFactory.fromUrl(url).apply {
                flags = 2
                callback = PushLaunchCallback()
            }
            routerBus.navigate(context)
        } catch (throwable: Throwable) {
            Logger.error(Logger.WARN, "[DoAppLaunchUtils] pushLaunch exception", throwable)
        }
    }
}

/**
 * web唤端回调
 */
class WebLaunchCallback : RouteCallback {

    override fun onSuccess(routeBus: RouteBus) {
        // web唤端成功
    }

    override fun onFail(routeBus: RouteBus, errCode: Int) {
        Logger.debug(Logger.WARN, "[DoAppLaunchUtils] webLaunch fail, errCode=$errCode $routeBus")
        // web唤端失败
    }
}
