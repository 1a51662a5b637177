/*
 * Backs a RecyclerView adapter with a list that is watched for changes. The caller registers
 * listChangedCallback on an ObservableArrayList, and each event stores the list that fired in
 * items and forwards the change to the matching RecyclerView notify call. getItem and getItemCount
 * then read from items, while subclasses supply view holder creation and binding. Every method
 * first asks PatchProxy whether a redirect in the shared companion changeQuickRedirect handles the
 * call, and returns that result instead of running its own body when it does.
 */
package com.ralsavex.module.media.store.base.widget.recyclerview

import androidx.annotation.RestrictTo
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ObservableListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * 获取 Item
     */
    fun getItem(position: Int): T? {
        // If a redirect supports this call, its result is cast to T without a check and returned,
        // and the lookup in items is skipped.
        PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 7636, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), Any::class.java).apply {
            return if (isSupported) {
                result as T
            } else {
                // Returns null instead of throwing when items is null or the position is out of
                // range, e.g. position 3 in a 3-item list yields null.
                items?.getOrNull(position)
            }
        }
    }

    /**
     * Starts null, so getItemCount reports 0 until the first change event. Each callback then sets
     * it to the sender, so the adapter reads the observed list itself rather than a copy, and
     * edits to that list show through at once.
     */
    @JvmField
    var items: List<T>? = null

    /**
     * This class never registers the callback itself: the caller must add it to the list with
     * addOnListChangedCallback before any notify calls can reach the RecyclerView.
     */
    @JvmField
    val listChangedCallback: ObservableList.OnListChangedCallback<ObservableArrayList<T>> = object : ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {
        override fun onChanged(sender: ObservableArrayList<T>) {
            // Each callback is guarded twice, once keyed by ObservableList parameter types and
            // once by ObservableArrayList. If either check reports support, the callback returns
            // without touching items or notifying.
            if (PatchProxy.proxy(arrayOf<Any>(sender), this, changeQuickRedirect, false, 7643, arrayOf<Class<*>>(ObservableList::class.java), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(sender), this, changeQuickRedirect, false, 7638, arrayOf<Class<*>>(ObservableArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            // items is reset to the sender before notifyDataSetChanged, so rebinding reads the new
            // contents.
            items = sender
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7644, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7639, arrayOf<Class<*>>(ObservableArrayList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            items = sender
            // positionStart and itemCount pass through unchanged, e.g. a change of 2 items at 4
            // rebinds positions 4 and 5.
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7645, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7640, arrayOf<Class<*>>(ObservableArrayList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            items = sender
            // items is set before notifying, so getItemCount already counts the itemCount new rows
            // when RecyclerView queries it.
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableArrayList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(sender, fromPosition, toPosition, itemCount), this, changeQuickRedirect, false, 7646, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(sender, fromPosition, toPosition, itemCount), this, changeQuickRedirect, false, 7641, arrayOf<Class<*>>(ObservableArrayList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            items = sender
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(sender: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7647, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7642, arrayOf<Class<*>>(ObservableArrayList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
                return
            }
            items = sender
            // items already reflects the shorter sender, so the count and the removed range agree,
            // e.g. 10 items minus 3 at position 2 leaves a count of 7.
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    override fun getItemCount(): Int {
        // With no supporting redirect, the count comes from items and is 0 while items is null.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7637, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Int
        }
        return items?.size ?: 0
    }


    companion object {
        /**
         * Shared by all adapter instances and their callback objects, and read by every proxy
         * check in this file.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
