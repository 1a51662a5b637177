/*
 * Click handler that asks the fragment's cameraCapture to start its preview. It first records the
 * click with AutoTrackClick, and the call is skipped when cameraCapture is null.
 */
package app.imagecapture.ui.listeners

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class CaptureActionClickListener(@JvmField val fragment: ImageCaptureFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // Every exit path calls onClickEventExit, including this early return when the redirect
        // handles the click, so each onClickEventEnter stays paired.
        if (PatchProxy.proxy(arrayOf(fragment,view), null, ImageCaptureFragment.changeQuickRedirect, true, 7931, arrayOf(ImageCaptureFragment::class.java,View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return@onClick
        }
        AutoTrackClick.autoTrackOnClick(view)
        fragment.cameraCapture?.startPreview()
        NBSActionInstrumentation.onClickEventExit()
    }

}
