/*
 * Click listener for the image preview page's confirm button. It makes sure the selection holds at
 * least the shown image. Then, depending on supportEdit, it either finishes the preview as
 * submitted or opens the edit page on the selection. Each return path calls onClickEventExit after
 * the entry hook.
 */
package app.media.edit.ui

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.PreviewImageActivity

/**
 * The [View.OnClickListener] for page-preview layout selection completion.
 *
 *
 * 页面预览布局，选择完成按钮的[android.view.View.OnClickListener]
 *
 * @see app.media.edit.ui.PreviewImageBackListener
 */
class PreviewImageConfirmListener(@JvmField val activity: PreviewImageActivity) : View.OnClickListener {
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
            ), null, PreviewImageActivity.changeQuickRedirect, true, 7852,
                arrayOf<Class<*>>(PreviewImageActivity::class.java, View::class.java), Void.TYPE
        ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.autoTrackOnClick(v);
        val shown = activity.currentImage
        // An empty selection takes the shown image, so confirming without ticking anything still
        // submits it; a null current image leaves the list empty.
        if (activity.selectedFiles.isEmpty() && shown != null) {
            activity.selectedFiles.add(shown)
        }
        if (!activity.supportEdit) {
            activity.submitted = true
            activity.finish()
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        // The start index is the shown image's position in the selection, or -1 when it is not
        // selected; this activity is not finished here.
        EditImageActivity.start(
            activity,
            activity.selectedFiles,
            activity.selectedFiles.indexOf(activity.currentImage),
            false,
            activity.supportEditBrush,
            activity.supportBoxSelection,
            activity.boxSelectionJumpUrl
        )
        NBSActionInstrumentation.onClickEventExit();
    }
}
