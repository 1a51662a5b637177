/*
 * Supplies a string id as a zero-argument function: the decimal value of
 * SystemClock.elapsedRealtimeNanos, unless one of two PatchProxy checks answers first.
 */
package com.ralsavex.module.webview.container.widget

import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object RequestIdProvider : Function0<String> {

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  override operator fun invoke(): String {
    val bridgeResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11999, arrayOf<Class<*>>(), Any::class.java)
    if (bridgeResult.isSupported) {
      return bridgeResult.result as String
    }
    val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11998, arrayOf<Class<*>>(), String::class.java)
    // The clock counts nanoseconds since boot, sleep included, so values grow while the device
    // stays up and start small again after a reboot.
    return if (result.isSupported) result.result as String else SystemClock.elapsedRealtimeNanos().toString()
  }
}
