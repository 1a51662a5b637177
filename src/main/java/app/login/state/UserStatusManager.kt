/*
 * Tracks the signed-in account from a "zzUserInfo" value and shares the change with registered
 * LifecycleListener objects. onUserInfoReceived sorts each value into logout, first login, account
 * switch or token refresh. The matching notify method then writes the id and token properties
 * before it calls the listeners. A first login also starts a background server check. When the
 * server reports the session invalid, that check clears web storage and cookies and opens a web
 * login page on a fresh task. Only onUserInfoReceived is synchronized; the notify methods and
 * property reads take no lock.
 */
package app.login.state

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import app.service.ServiceLocator
import app.service.activity.ActivityCallbackRegistry
import app.json.JsonUtils
import app.network.call.NetworkClientHolder
import app.router.RouteBusFactory
import app.routes.RoutePaths
import app.analytics.AnalyticsReporter
import app.webstorage.StorageManager
import com.ralsavex.luxurybusiness.module.login.UserInfo
import com.ralsavex.luxurybusiness.module.login.UserLoginStatusApi
import com.ralsavex.module.network.retrofitzz.ZZRespData
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 用户状态管理器
 * 实现用户登录、退出的监听器机制，并支持用户有效性校验
 */
object UserStatusManager {
    
    /**
     * isLoggedIn looks only at this field being non-empty, so ppu and the child fields are only
     * treated as belonging to a session while userId is set; outside code can read them, but only
     * the notify methods write them.
     */
    var userId: String? = null
        private set
    var ppu: String? = null
        private set
    var childUserId: String? = null
        private set
    var childPpu: String? = null
        private set
    /**
     * Adding the same listener twice has no effect, and forEach walks a snapshot, so a listener
     * may add or remove listeners from inside its callback.
     */
    private val listeners = CopyOnWriteArraySet<LifecycleListener>()
    
    /**
     * 处理用户信息接收
     */
    @Synchronized
    fun onUserInfoReceived(name: String?, value: String?) {
        // Other names are ignored; a "zzUserInfo" value that is null or empty counts as a logout.
        if (name != "zzUserInfo") return
        
        // 处理用户登出
        if (value.isNullOrEmpty()) {
            notifyUserLogout()
            return
        }
        
        // 解析用户信息
        val userInfo = JsonUtils.instance.fromJson(value, UserInfo::class.java)
        if (userInfo == null) {
            notifyUserLogout()
            return
        }
        
        // 检查用户ID有效性
        if (userInfo.zzuid.isNullOrEmpty()) {
            notifyUserLogout()
            return
        }
        
        // 检查PPU有效性
        if (userInfo.zzppu.isNullOrEmpty()) {
            notifyUserLogout()
            return
        }
        
        // 首次登录（从未登录到已登录）
        if (!isLoggedIn()) {
            notifyUserLogin(userInfo)
            return
        }
        
        // 用户切换（更换为新账号登录）
        if (userId != userInfo.zzuid) {
            notifyUserChanged(userInfo)
            return
        }
        
        // PPU刷新（用户信息变化，但用户ID未变）
        if (userId == userInfo.zzuid && ppu != userInfo.zzppu) {
            notifyPpuRefreshed(userInfo)
        }
    }
    
    /**
     * 检查当前用户登录状态
     */
    fun checkLoginStatus() {
        Logger.info("UserStatusManager 开始检测用户登录态")
        
        // 如果用户未登录，直接跳过检测
        if (!isLoggedIn()) {
            Logger.info("UserStatusManager 用户未登录，跳过检测")
            return
        }
        
        // 在协程中执行检测
        CoroutineScope(Dispatchers.IO).launch {
            loginCheck()
        }
    }
    
    /**
     * 执行登录状态检测
     */
    private suspend fun loginCheck() {
        try {
            // 调接口获取检测结果
            val userStatusApi = NetworkClientHolder.client.create(
                UserLoginStatusApi::class.java
            )
            
            // An empty string is sent when no child account is stored.
            val requestVo = UserLoginStatusApi.RequestVo().apply {
                this.childUserId = this@UserStatusManager.childUserId ?: ""
            }
            
            // execute() blocks this IO thread until the response arrives.
            val response = userStatusApi.checkMerchantLogin(requestVo).execute()
            
            // 处理响应数据
            val zzRespData = response.body()
            // Logout is chosen only when the HTTP call succeeds, respCode is 0 and
            // respData.invalid is true; any other code, any null field or an exception leaves the
            // session in place.
            val data = zzRespData as? ZZRespData<UserLoginStatusApi.ResponseVo>
            
            // 判断用户是否已退出
            val result = response.isSuccessful && 
                        data?.respCode == 0 && 
                        data?.respData?.invalid == true
            
            // 埋点记录
            AnalyticsReporter.report(
                ServiceLocator.appInfo.getContext(),
                "userStatus",
                "checkLogin",
                "zzuid", userId,
                "childUid", childUserId,
                "logout", if (result) "1" else "0"
            )
            
            Logger.info("UserStatusManager 用户检测结果 logout=$result zzuid=$userId childUid=$childUserId")
            
            // 切换到主线程处理结果
            withContext(Dispatchers.Main) {
                // Switching to the main thread first means the cookie clearing and navigation run
                // there.
                forceLogout(result)
            }
        } catch (e: Exception) {
            Logger.error(30, "UserStatusManager 用户登录态检测异常", e)
        }
    }
    
    /**
     * 强制退出登录
     */
    private suspend fun forceLogout(isLogout: Boolean) {
        if (isLogout) {
            // 强制退出：清除缓存和Cookie
            Logger.warn(30, "UserStatusManager 用户登录态无效，执行强制退登")
            
            // 清除localStorage
            try {
                // Each cleanup step has its own try, so a failure in storage clearing does not
                // stop cookie removal or navigation.
                StorageManager.dao?.deleteAll()
                GlobalScope.launch(Dispatchers.Main) {
                    StorageManager.notifyCleared()
                }
            } catch (e: Throwable) {
                Log.w("WebLocalStorage", "delete all error", e)
            }
            
            // 清除Cookie
            try {
                // The cookie sync manager is created before CookieManager is used, and flush
                // writes the removal to storage.
                CookieSyncManager.createInstance(ServiceLocator.appInfo.getContext())
                CookieManager.getInstance().removeAllCookie()
                CookieManager.getInstance().flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // 跳转到退登页面
            try {
                val routeBus = RouteBusFactory.create(RoutePaths.WEB)
                    .setParam("url", "https://m.market.example/platform/luxury_recycle_b/basic/login?needHideHead=3")
                // These flags start a new task and clear the old one, so Back cannot return to
                // screens from the invalid session.
                routeBus.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // 优先取当前页面，取不到时退回到最近记录的页面
                val activityRegistry = ServiceLocator.activityRegistry as ActivityCallbackRegistry
                // If there is no current activity, the most recently recorded one is used.
                var topActivity: Activity? = activityRegistry.getCurrentActivity()
                if (topActivity == null) {
                    topActivity = activityRegistry.callbacks.lastActivityRef?.get()
                }
                routeBus.navigate(topActivity)
                Logger.info("UserStatusManager 已跳转到退登页面")
            } catch (e: Exception) {
                Logger.error(30, "UserStatusManager 跳转退登页面异常", e)
            }
        } else {
            // 用户身份有效
            Logger.info("UserStatusManager 用户登录态有效")
        }
    }
    
    /**
     * 判断用户是否已登录
     */
    fun isLoggedIn(): Boolean {
        return !userId.isNullOrEmpty()
    }
    
    /**
     * 添加生命周期监听器
     */
    fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
    }
    
    /**
     * 移除生命周期监听器
     */
    fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }
    
    /**
     * 通知用户登录回调
     */
    fun notifyUserLogin(userInfo: UserInfo) {
        userId = userInfo.zzuid
        ppu = userInfo.zzppu
        childUserId = userInfo.childUid
        childPpu = userInfo.childPpu
        
        Logger.info("UserStatusManager 用户状态变化 onUserLogin zzuid=$userId childUid=$childUserId childPpu=${maskToken(childPpu)}")
        
        // Only a first login fires onForeground and then runs the server check; switch and refresh
        // skip the check.
        listeners.forEach { it.onForeground() }
        
        // 校验用户登录状态
        checkLoginStatus()
    }
    
    /**
     * 通知用户登出回调
     */
    fun notifyUserLogout() {
        // Even when already logged out, all fields are reset, but nothing is logged and no
        // listener is called, so repeated logout values fire onStop only once.
        if (!isLoggedIn()) {
            // 本地已退登，不走回调
            userId = null
            ppu = null
            childUserId = null
            childPpu = null
            return
        }
        
        Logger.info("UserStatusManager 用户状态变化 onUserLogout zzuid=$userId childUid=$childUserId childPpu=${maskToken(childPpu)}")
        
        userId = null
        ppu = null
        childUserId = null
        childPpu = null
        
        listeners.forEach { it.onStop() }
    }
    
    /**
     * 通知用户切换回调
     */
    fun notifyUserChanged(userInfo: UserInfo) {
        // A switch replaces all four fields and fires onBackground for each listener.
        userId = userInfo.zzuid
        ppu = userInfo.zzppu
        childUserId = userInfo.childUid
        childPpu = userInfo.childPpu
        
        Logger.info("UserStatusManager 用户状态变化 onUserChanged zzuid=$userId childUid=$childUserId childPpu=${maskToken(childPpu)}")
        
        listeners.forEach { it.onBackground() }
    }
    
    /**
     * 通知PPU刷新回调
     */
    fun notifyPpuRefreshed(userInfo: UserInfo) {
        // A refresh updates only the two tokens; userId and childUserId are kept, even if the
        // incoming childUid is different.
        ppu = userInfo.zzppu
        childPpu = userInfo.childPpu
        
        Logger.info("UserStatusManager 用户状态变化 onPPuRefreshed zzuid=$userId childUid=$childUserId childPpu=${maskToken(childPpu)}")
        
        listeners.forEach { it.onStart() }
    }
    
    /**
     * 日志中隐藏登录凭证内容
     */
    private fun maskToken(token: String?): String? {
        // A null or empty value is returned unchanged, so the log shows it is missing; any other
        // value becomes "***" whatever its length.
        return if (token.isNullOrEmpty()) token else "***"
    }
}
