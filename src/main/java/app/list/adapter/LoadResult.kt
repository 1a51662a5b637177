/*
 * Models the four outcomes of a load: loading, success with optional data, error and empty. The
 * three state objects are singletons compared by identity, while SuccessResult compares and hashes
 * by its data. Because T is declared out, the Nothing-typed objects can stand in for any
 * LoadResult<T>. Each SuccessResult override first asks PatchProxy and returns the redirected
 * result when the call is supported.
 */
package app.list.adapter

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

sealed class LoadResult<out T> {
    object LoadingResult : LoadResult<Nothing>()
    class SuccessResult<T> (
        val data: T? = null
    ) : LoadResult<T>() {
        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(other),
                this,
                changeQuickRedirect,
                false,
                188,
                arrayOf<Class<*>>(Any::class.java),
                Boolean::class.java
            )
            // A supported redirect's result replaces the whole comparison below.
            if (result.isSupported) return result.result as Boolean
            if (this === other) return true
            // The check ignores the type argument, so SuccessResult<String>(null) equals
            // SuccessResult<Int>(null).
            if (other !is LoadResult.SuccessResult<*>) return false

            return data == other.data
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                187,
                arrayOf<Class<*>>(),
                Int::class.java
            )
            if (result.isSupported) return result.result as Int
            // Null data hashes to 0, which agrees with equals treating two null-data results as
            // equal.
            return data?.hashCode() ?: 0
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                186,
                arrayOf<Class<*>>(),
                String::class.java
            )
            if (result.isSupported) return result.result as String
            // Both a null payload and an absent one print as Success(data=null).
            return "Success(data=$data)"
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    object ErrorResult : LoadResult<Nothing>()
    object EmptyResult : LoadResult<Nothing>()
}
