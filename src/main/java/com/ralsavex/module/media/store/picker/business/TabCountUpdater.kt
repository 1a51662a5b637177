/*
 * Receives the current tab index from MediaTabsFragment's LiveData observer and posts a
 * TabHighlightRunnable to the tab container with that index, the binding and the fragment. Both
 * steps first offer their arguments to PatchProxy and skip the body when it reports supported.
 */
package com.ralsavex.module.media.store.picker.business

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaTabsBinding
import app.media.edit.ui.TabHighlightRunnable

/**
 * 观察当前 tab 序号, 并在 tab 布局上 post 处理任务。
 */
class TabCountUpdater(
    /**
     * Tab布局
     */
    private val binding: MediaStoreFragmentMediaTabsBinding,
    private val fragment: MediaTabsFragment
) : (Any?) -> Unit {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The value must be an Int or null; any other type makes the cast throw ClassCastException.
     */
    override fun invoke(tabIndex: Any?) {
        if (PatchProxy.proxy(arrayOf(tabIndex), this, changeQuickRedirect, false, 7834, arrayOf<Class<*>?>(Any::class.java), Any::class.java).isSupported) {
            return
        }
        (tabIndex as Int?).updateTab()
    }

    private fun Int?.updateTab() {
        if (PatchProxy.proxy(arrayOf<Any?>(this), this@TabCountUpdater, changeQuickRedirect, false, 7832, arrayOf<Class<*>?>(Int::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // View.post defers the runnable to the main thread's queue, so it runs after the pending
        // layout work rather than inside the observer callback; a null index is passed through
        // unchanged.
        with(binding.tabContainer) {
            post(TabHighlightRunnable(this@updateTab, binding, fragment))
        }
    }
}
