// Stand-in for the offline-package library's skeleton-config updater (app.offline.update.skeleton;
// no registry serves the library): keeps the skeleton config the backend answers for the screen size.
package app.offline.update.skeleton

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.network.NetworkResponse
import logging.WebResourceLog
import network.ResponseCallback

class SkeletonUpdater {
    @JvmField
    var updating = false

    @JvmField
    var lastUpdateTime = 0L

    /** The last skeleton config the backend answered. */
    @JvmField
    var config: Any? = null

    fun log(msg: String) = WebResourceLog.info(msg)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}

class SkeletonConfigCallback(private val updater: SkeletonUpdater) : ResponseCallback<NetworkResponse<Any>>() {
    override fun onSuccess(response: NetworkResponse<Any>) {
        if (response.respCode == 0) updater.config = response.respData else updater.log("骨架屏配置请求失败：" + response.errMsg)
        updater.lastUpdateTime = System.currentTimeMillis()
        updater.updating = false
    }

    override fun onFailure(e: Exception?) {
        WebResourceLog.error("骨架屏配置请求失败", e)
        updater.lastUpdateTime = System.currentTimeMillis()
        updater.updating = false
    }
}
