/*
 * Click handler that calls takePhoto on the fragment after recording the click with
 * AutoTrackClick, unless the redirect on ImageCaptureFragment.changeQuickRedirect handles it
 * first.
 */
package app.imagecapture.ui.listeners

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

class CaptureFragmentClickListener(
        @JvmField val fragment: ImageCaptureFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // This early return also calls onClickEventExit, keeping it paired with the enter call
        // above.
        if (PatchProxy.proxy(arrayOf(fragment, view), null, ImageCaptureFragment.changeQuickRedirect, true, 7932, arrayOf(ImageCaptureFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return@onClick
        }
        AutoTrackClick.autoTrackOnClick(view)
        fragment.takePhoto()
        NBSActionInstrumentation.onClickEventExit()
    }

}
