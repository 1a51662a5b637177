/*
 * An empty abstract base that interceptor predicates receive; only its companion holds a static
 * JvmField.
 */
package app.lifecycle.hook

import com.meituan.robust.ChangeQuickRedirect

/**
 * Activity生命周期事件拦截器
 */
public abstract class ActivityInterceptor {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
