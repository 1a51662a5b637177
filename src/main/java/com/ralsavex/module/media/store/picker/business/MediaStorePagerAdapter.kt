/*
 * Gives ViewPager2 one page per entry in tabList: the page count is the list size, and each page's
 * fragment comes from that entry's getFragmentInstance. Both methods defer to PatchProxy first.
 */
package com.ralsavex.module.media.store.picker.business

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.media.edit.ui.FragmentTabInfo

/**
 * The tab list is fixed at construction, so changing the pages means building a new adapter.
 */
class MediaStorePagerAdapter(
    activity: FragmentActivity,
    val tabList: List<FragmentTabInfo>
) : FragmentStateAdapter(activity) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 7813,
            arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return tabList.size
    }

    override fun createFragment(position: Int): Fragment {
        val result = PatchProxy.proxy(
            arrayOf<Any>(position), this,
            changeQuickRedirect, false, 7814,
            arrayOf(Integer.TYPE), Fragment::class.java
        )
        if (result.isSupported) {
            return result.result as Fragment
        }
        // The position runs from 0 up to getItemCount minus one. FragmentStateAdapter can call
        // this again for a position whose earlier fragment was destroyed.
        val subTabInfo = tabList[position]
        return subTabInfo.getFragmentInstance()
    }
}
