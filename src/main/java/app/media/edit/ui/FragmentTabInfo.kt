package app.media.edit.ui

import com.ralsavex.base.page.BaseFragment

/**
 * Holds a tab's fragment class; fragment is null until one is set.
 */
class FragmentTabInfo(
    val tabIndex: Int,
    val fragmentClazz:Class<out BaseFragment>,
    var fragment:BaseFragment? = null) {

    /** The tab's fragment, created from fragmentClazz the first time it is asked for. */
    fun getFragmentInstance(): BaseFragment = fragment ?: fragmentClazz.newInstance().also { fragment = it }

}
