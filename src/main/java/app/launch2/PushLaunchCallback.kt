/*
 * Route callback for push launches that logs the error code and RouteBus on failure and does
 * nothing on success.
 */
package app.launch2

import app.log.Logger
import com.ralsavex.zzrouter.vo.RouteBus
import router.RouteCallback

/**
 * 推送唤端回调
 */
class PushLaunchCallback : RouteCallback {

    override fun onSuccess(routeBus: RouteBus) {
        // 推送唤端成功
    }

    override fun onFail(routeBus: RouteBus, errCode: Int) {
        Logger.debug(Logger.WARN, "[DoAppLaunchUtils] pushLaunch fail: errCode=$errCode $routeBus")
        // 推送唤端失败
    }
}
