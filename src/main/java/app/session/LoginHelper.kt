package app.session

import android.util.Log
import app.AppContext
import app.device.id.DeviceUniqueId
import app.service.ServiceRegistry
import app.login.state.UserStatusManager
import app.core.im.sdk.client.ContactCache
import app.core.im.sdk.client.login.LoginParams
import im.db.core.DbManager

object LoginHelper {
    
    fun login() {
        // 获取最终 uid
        val longUid = UserStatusManager.childUserId?.toLongOrNull() ?: 0L
        val finalUid = if (longUid > 0) longUid else UserStatusManager.userId?.toLongOrNull() ?: 0L
        // 获取对应的 ppu (子用户优先)
        val finalPpu = UserStatusManager.childPpu.takeIf { it.isNullOrEmpty().not() } ?: UserStatusManager.ppu

        // 构建登录参数
        val loginParams = LoginParams.LoginBuilder()
            .setUid(finalUid)
            .setPpu(finalPpu)
            .setDeviceId((ServiceRegistry.deviceIdProvider as DeviceUniqueId).uniqueId)
            .setVersion("${ServiceRegistry.getNumberParser().parseInt("2") + 100}.0.0")
            .setUmType("243".toIntOrNull() ?: 242)
            .build()

        Log.e("IMManager", "loginWithPPU, finalUid=$finalUid (childUid=${UserStatusManager.childUserId}, zzuid=${UserStatusManager.userId})")

        // 执行登录 (the user's own IM database is open for what the connection receives)
        DbManager.getInstance().init(AppContext.getContext(), finalUid)
        ContactCache.getInstance().load(loginParams, DelegatingListener(null))
    }
    
    fun logout() {
        ContactCache.getInstance().cancel()
        DbManager.getInstance().close()
    }
}
