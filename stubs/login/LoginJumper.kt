// Stand-in for the sign-in module's login page (route core/login/jump, which CheckLoginBaseActivity
// opens for a logged-out user; the module is not in the tree): it opens the web login page, the one
// UserStatusManager opens on a forced logout. Signing in there stores the user info that logs the
// app in; when the login page closes, the waiting page hears main/notification/notificationLoginResult
// and asks whether the user is logged in (its content) or not (it closes).
package login

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.api.route.LegacyApiRequest
import app.api.route.model.ApiInvokeRunnable
import app.api.route.registry.ApiRegistry
import app.platform.api.router.util.TaskExecutor
import app.service.activity.ActivityCallbackRegistry
import app.service.activity.ActivityLifecycleCallback
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import common.platform.router.RouteJumper

@Route(tradeLine = "core", pageType = "login", action = "jump")
class LoginJumper : RouteJumper {
    override fun jump(context: Context?, bus: RouteBus?): Intent? {
        val token = bus?.extras?.getString("LOGIN_TOKEN")
        if (token != null) ActivityCallbackRegistry.instance.register(object : ActivityLifecycleCallback() {
            override fun onActivityDestroyed(activity: Activity) {
                if (!activity.isFinishing || activity.intent.getStringExtra("LOGIN_TOKEN") != token) return
                ActivityCallbackRegistry.instance.unregister(this)
                val req = LegacyApiRequest().apply { module = "main"; controller = "notification"; action = "notificationLoginResult" }
                // as the api router sends: to the last page registered for the action
                ApiRegistry.getInstance().apiMethods[req.actionId]?.lastOrNull()?.let { TaskExecutor.getInstance().runOnMainThread(ApiInvokeRunnable(it, req)) }
            }
        })
        return WebViewEntrance().jump(context, bus?.setParam("url", "https://m.market.example/platform/luxury_recycle_b/basic/login?needHideHead=3"))
    }
}
