/*
 * Turns every fine-grained ObservableList event into a single onChanged(sender) call, so a
 * subclass handles all list changes in one place. The subclass learns only which list changed, not
 * where the change happened. Each override first consults PatchProxy with the companion
 * changeQuickRedirect and returns early if the redirect supports the call.
 */
package com.ralsavex.module.media.store.base.widget.recyclerview

import androidx.annotation.RestrictTo
import androidx.databinding.ObservableList

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ObservableListChangedListener<T> : ObservableList.OnListChangedCallback<ObservableList<T>>() {


    /**
     * positionStart and itemCount are dropped, so a change of 3 items at position 5 reaches the
     * subclass like any other update.
     */
    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7648, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        onChanged(sender)
    }

    /**
     * Inserting 2 items at position 0 calls onChanged(sender) once, not once per item.
     */
    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7649, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        onChanged(sender)
    }

    /**
     * Moves are forwarded the same way; fromPosition, toPosition and itemCount are not passed on.
     */
    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(sender, fromPosition, toPosition, itemCount), this, changeQuickRedirect, false, 7650, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        onChanged(sender)
    }

    /**
     * Removals also end in onChanged, so the subclass must read the current state of sender
     * instead of relying on the removed range.
     */
    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(sender, positionStart, itemCount), this, changeQuickRedirect, false, 7651, arrayOf<Class<*>>(ObservableList::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!), Void.TYPE).isSupported) {
            return
        }
        onChanged(sender)
    }


    companion object {
        /**
         * Read by every proxy check here, and separate from the adapter's companion field of the
         * same name.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
