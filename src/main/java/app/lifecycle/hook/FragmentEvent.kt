package app.lifecycle.hook

import com.meituan.robust.ChangeQuickRedirect

/**
 * Fragment事件监听
 */
abstract class FragmentEvent {

    /**
     * This redirect is shared by all FragmentEvent instances; null means unpatched.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
