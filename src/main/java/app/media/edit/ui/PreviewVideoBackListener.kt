/*
 * Click listener for the video preview page's back button. After the entry hook and a patch check
 * against PreviewVideoActivity's changeQuickRedirect, it records the click for tracking and
 * finishes the activity without setting a result. Both return paths call onClickEventExit.
 */
package app.media.edit.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.PreviewVideoActivity

/**
 * The [View.OnClickListener] to deal with clicking back button.
 *
 *
 * 处理点击“返回”按键的[android.view.View.OnClickListener]
 *
 * @see PreviewVideoConfirmListener
 */
class PreviewVideoBackListener(@JvmField val activity: PreviewVideoActivity) : View.OnClickListener {
    /**
     * Click action.
     *
     *
     * 点击操作。
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (PatchProxy.proxy(
            arrayOf<Any?>(
                activity,
                v
            ), null, PreviewVideoActivity.changeQuickRedirect, true, 7896,
                arrayOf<Class<*>>(PreviewVideoActivity::class.java, View::class.java), Void.TYPE
        ).isSupported
        ) {
            // A patched call still has to close the instrumentation event before returning early.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.autoTrackOnClick(v);
        activity.finish()
        NBSActionInstrumentation.onClickEventExit();
    }
}
