/*
 * Throws IllegalStateException when code runs on the wrong kind of thread, judged by comparing the
 * current Looper with the main Looper; both checks do nothing while enabled is false, which is its
 * default.
 */
package app.thread.assertion

import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ThreadAsserter {
    var enabled: Boolean = false

    fun assertMainThread() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5735, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        if (this.enabled && Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Assertion failed: NOT in main thread")
        }
    }

    fun assertSubThread() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5736, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        // A thread without a Looper counts as a sub thread here, since myLooper then returns null.
        if (this.enabled && Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException("Assertion failed: NOT in sub thread")
        }
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
