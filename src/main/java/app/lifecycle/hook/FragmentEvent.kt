/*
 * Base class for the fragment lifecycle listeners that EventDispatcher keeps. Every callback is an
 * empty open method, so a subclass overrides only the events it cares about.
 */
package app.lifecycle.hook

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect

/**
 * Fragment事件监听
 */
abstract class FragmentEvent {
    open fun onFragmentViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {}
    open fun onFragmentStarted(fragment: Fragment) {}
    open fun onFragmentResumed(fragment: Fragment) {}
    open fun onFragmentPaused(fragment: Fragment) {}
    open fun onFragmentViewDestroyed(fragment: Fragment) {}
    open fun onFragmentHiddenChanged(fragment: Fragment, hidden: Boolean) {}
    open fun onFragmentUserVisibleChanged(fragment: Fragment, isVisibleToUser: Boolean) {}

    /**
     * The companion field is shared across all subclasses and instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
