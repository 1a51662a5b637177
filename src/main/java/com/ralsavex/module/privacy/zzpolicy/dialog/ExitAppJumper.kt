package com.ralsavex.module.privacy.zzpolicy.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ralsavex.zzrouter.vo.RouteBus
import common.platform.router.RouteJumper

/**
 * 退出应用：路由 core/exitApp/jump 的目标。不打开新页面，关闭发起页面所在任务的全部页面。
 */
class ExitAppJumper : RouteJumper {
    override fun jump(context: Context?, bus: RouteBus?): Intent? {
        (context as? Activity)?.finishAffinity()
        return null
    }
}
