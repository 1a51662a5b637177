/*
 * Provides one ShareManager per process through getInstance, created on first call under a lock.
 * Its share call and its view model build are each offered first to a patch redirect. Without a
 * patch, the view model is built on first use: the API comes from an ApiProvider patch or from
 * NetworkClientHolder and is wrapped in SharePosterRepositoryImpl. The manager also owns a
 * main-thread coroutine scope.
 */
package app.poster.share

import app.network.call.NetworkClientHolder
import app.poster.api.ApiProvider
import app.poster.api.SharePosterApi
import app.poster.repo.SharePosterRepositoryImpl
import app.core.base.share.model.ShareParams
import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.poster.viewmodel.SharePosterViewModel
import com.ralsavex.base.share.proxy.ShareInfoProxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers

class ShareManager {
    private val gson: Gson = Gson()

    /**
     * lazy with only an initializer synchronizes the first build, so concurrent first reads still
     * create a single view model.
     */
    private val viewModel: SharePosterViewModel by lazy(SharePosterViewModelInitializer)

    private val scope: CoroutineScope

    init {
        val dispatcher: CoroutineDispatcher = Dispatchers.Default
        // Main dispatcher with a SupervisorJob: a failing child coroutine cancels neither the
        // scope nor its siblings.
        scope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))
    }

    // Only the hot-fix entry point runs here; the method has no work of its own.
    public fun share(proxy: ShareInfoProxy?, activity: BaseActivity?, shareParams: ShareParams?, positiveMessage: String?, negativeMessage: String?, isHorizontal: Boolean) {
        // isHorizontal is passed as a byte, 1 for true and 0 for false, while the type list still
        // declares Boolean.
        PatchProxy.proxy(arrayOf<Any?>(proxy, activity, shareParams, positiveMessage, negativeMessage, (if (isHorizontal) 1 else 0).toByte()), this, changeQuickRedirect, false, 1346, arrayOf<Class<*>>(ShareInfoProxy::class.java, BaseActivity::class.java, ShareParams::class.java, String::class.java, String::class.java, Boolean::class.java), Void.TYPE)
    }

    /**
     * Builds the poster view model on first use.
     */
    private object SharePosterViewModelInitializer : Function0<SharePosterViewModel> {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): SharePosterViewModel {
            val originResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1365, arrayOf<Class<*>>(), SharePosterViewModel::class.java)
            if (originResult.isSupported) {
                return originResult.result as SharePosterViewModel
            }
            // A patch on ApiProvider with id 1332 can supply the API; otherwise
            // NetworkClientHolder creates one for the SharePosterApi interface.
            val apiResult = PatchProxy.proxy(arrayOf<Any>(), ApiProvider, ApiProvider.changeQuickRedirect, false, 1332, arrayOf<Class<*>>(), SharePosterApi::class.java)
            val api: SharePosterApi = if (apiResult.isSupported) {
                apiResult.result as SharePosterApi
            } else {
                NetworkClientHolder.create(SharePosterApi::class.java)
            }
            return SharePosterViewModel(SharePosterRepositoryImpl(api))
        }
    }

    companion object {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Volatile, so a thread reading instance outside the lock sees the built object once
         * another thread has set it.
         */
        @Volatile
        @JvmField
        var instance: ShareManager? = null

        fun getInstance(): ShareManager {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 1354, arrayOf<Class<*>>(), ShareManager::class.java)
            if (result.isSupported) {
                return result.result as ShareManager
            }
            // Double-checked: the unlocked read is the fast path. The second read, inside
            // synchronized on the companion, stops two threads that both saw null from building
            // two managers.
            return instance ?: synchronized(this) {
                instance ?: ShareManager().apply { instance = this }
            }
        }
    }
}
