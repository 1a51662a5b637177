/*
 * Click listener for the image preview page's back button. After the instrumentation entry hook
 * and a patch check, it records the click for tracking and closes the preview activity. Every exit
 * path calls onClickEventExit, keeping it paired with onClickEventEnter.
 */
package app.media.edit.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

/**
 * The [View.OnClickListener] to deal with clicking back button.
 *
 *
 * 处理点击“返回”按键的[android.view.View.OnClickListener]
 *
 * @see app.media.edit.ui.PreviewImageConfirmListener
 */
class PreviewImageBackListener(@JvmField val activity: PreviewImageActivity): View.OnClickListener {
    /**
     * Click action.
     *
     *
     * 点击操作。
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // With isSupported, a patch keyed on PreviewImageActivity's changeQuickRedirect took over,
        // so neither tracking nor finish runs.
        if (PatchProxy.proxy(
            arrayOf<Any?>(
                activity,
                v
            ), null, PreviewImageActivity.changeQuickRedirect, true, 7850,
                arrayOf<Class<*>>(PreviewImageActivity::class.java, View::class.java), Void.TYPE
        ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.autoTrackOnClick(v);
        activity.finish()
        NBSActionInstrumentation.onClickEventExit();
    }
}
