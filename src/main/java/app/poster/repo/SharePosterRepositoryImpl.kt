package app.poster.repo

import app.poster.api.SharePosterApi
import com.meituan.robust.ChangeQuickRedirect

/**
 * Keeps the API it is given. ShareManager's view model initializer and SharePosterViewModelFactory build one.
 */
class SharePosterRepositoryImpl(private val api: SharePosterApi) : SharePosterDataSource {

    companion object {
        /**
         * 包含该类的所有静态方法的class替换对象
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
