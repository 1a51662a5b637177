/*
 * Supplies a new, empty LinkedHashSet, which keeps insertion order, as a zero-argument function,
 * unless PatchProxy answers through changeQuickRedirect. invoke asks PatchProxy twice, first
 * declaring Any and then Set as the return type, and returns the first supported result.
 */
package com.ralsavex.module.webview.container.widget

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object LinkedSetProvider : Function0<MutableSet<*>> {

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  override operator fun invoke(): MutableSet<*> {
    val bridgeResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11976, arrayOf<Class<*>>(), Any::class.java)
    if (bridgeResult.isSupported) {
      return bridgeResult.result as MutableSet<*>
    }
    val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11975, arrayOf<Class<*>>(), Set::class.java)
    // Each call makes a fresh set, so callers never share one.
    return if (result.isSupported) result.result as MutableSet<*> else LinkedHashSet<Any?>()
  }
}
