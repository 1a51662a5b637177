package app.core.lib.update

import android.app.Application
import android.content.Context
import app.core.lib.LibraryConfig
import app.core.lib.update.request.UpdateRequestBuilder
import app.core.lib.update.service.UpdateServiceInterface
import com.meituan.robust.ChangeQuickRedirect

/**
 * The update library's global setup (filled by the boot task): the request mode, the fixed
 * parameters every check sends, and the network service; [request] starts one check.
 */
class UpdateBuilder private constructor() {
    var isWifiOnly = false
    var isGet = false
    var isAutoMode = false
    var globalConfig: LibraryConfig? = null
    var httpService: UpdateServiceInterface? = null
    var application: Application? = null
    val params = LinkedHashMap<String, Any?>()

    fun param(key: String, value: Any?): UpdateBuilder = apply { params[key] = value }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val instance = UpdateBuilder()

        @JvmStatic
        fun getInstance(): UpdateBuilder = instance

        @JvmStatic
        fun request(context: Context): UpdateRequestBuilder = UpdateRequestBuilder(context, instance)
    }
}
