/*
 * Supplies the router's route table for this app. It builds a placeholder deeplink prefix from the
 * schema given to the constructor and SchemaDefaults.jumpPath. It also registers each target
 * screen under a module, path and action triple with a trailing numeric argument.
 * ZZRouterInitializer reads this table's routeLines, routeAuths and getJumpUrl when the app starts
 * up.
 */
package app.launch2

import app.ui.anim.link.SchemaDefaults
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.module.privacy.zzpolicy.dialog.ExitAppJumper
import com.ralsavex.module.takephoto.activity.PersonVerifyActivity
import com.ralsavex.module.takephoto.activity.PersonVerifyPrivacyActivity
import com.ralsavex.takephoto.selectPic.activity.TakeIDCardActivity
import com.ralsavex.takephoto.selectPic.activity.WizCameraActivity
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwo
import login.LoginJumper
import router.RouteTable

class AppRouteTable(val schema: String) : RouteTable() {
    /**
     * deeplink跳转占位url
     */
    override fun getJumpUrl(): String {
        return buildString {
            append(schema)
            append("://jump/")
            val jumpPath = SchemaDefaults.jumpPath
            append(jumpPath.module + "/" + jumpPath.path + "/" + jumpPath.action)
            append("?url=")
        }
    }

    /**
     * Every route here uses module "core" and action "jump", so only the path string, used exactly
     * as written including the slash-separated one, tells the entries apart.
     */
    override fun registerRoutes() {
        //退出应用解释页面
        registerRoute(
            "core",
            "exitApp",
            "jump",
            ExitAppJumper::class.java,
            1
        )
        // 人像识别
        registerRoute(
            "core",
            "realPersonAuth",
            "jump",
            PersonVerifyActivity::class.java,
            0
        )
        // 通用Web容器
        registerRoute(
            "core",
            "web",
            "jump",
            WebViewEntrance::class.java,
            1
        )
        // 身份证拍照
        registerRoute(
            "core",
            "takeIDCard",
            "jump",
            TakeIDCardActivity::class.java,
            0
        )
        // 选择图片
        registerRoute(
            "core",
            "com/ralsavex/takephoto/selectPic",
            "jump",
            SelectPictureActivityVersionTwo::class.java,
            0
        )
        // 登录页（登录模块不在本工程中，stubs/login 为其替身）
        registerRoute(
            "core",
            "login",
            "jump",
            LoginJumper::class.java,
            1
        )
        // 拍照
        registerRoute(
            "core",
            "WizCamera",
            "jump",
            WizCameraActivity::class.java,
            0
        )
        // 实人认证 隐私政策弹框
        registerRoute(
            "core",
            "realPersonAuthPrivacy",
            "jump",
            PersonVerifyPrivacyActivity::class.java,
            0
        )
    }
}
