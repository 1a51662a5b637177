package common.toolkit.base.page

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.base.page.BaseActivity

/**
 * Shows the page's busy dialog only when the busy state lasts longer than [DELAY_MS], so short
 * operations do not flash it.
 */
class ActionLogStore(@JvmField val activity: BaseActivity) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun showDelay(cancelable: Boolean) {
        cancelDelay()
        val show = Runnable {
            pending = null
            activity.setOnBusy(true, cancelable)
        }
        pending = show
        handler.postDelayed(show, DELAY_MS)
    }

    fun cancelDelay() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val DELAY_MS = 500L
    }
}
