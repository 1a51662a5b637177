// Stand-in for the sign-in module's login page (route core/login/jump, which CheckLoginBaseActivity
// opens for a logged-out user; the module is not in the tree): it opens the web login page, the one
// UserStatusManager opens on a forced logout. Signing in there stores the user info that logs the
// app in, and the waiting page checks the login again when it starts.
package login

import android.content.Context
import android.content.Intent
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.zzrouter.annotation.Route
import com.ralsavex.zzrouter.vo.RouteBus
import common.platform.router.RouteJumper

@Route(tradeLine = "core", pageType = "login", action = "jump")
class LoginJumper : RouteJumper {
    override fun jump(context: Context?, bus: RouteBus?): Intent? =
        WebViewEntrance().jump(context, bus?.setParam("url", "https://m.market.example/platform/luxury_recycle_b/basic/login?needHideHead=3"))
}
