/*
 * Click handler that abandons the picker. It cancels the PickerResultCache callback registered
 * under the view model's bizId, then finishes the host activity.
 */
package app.imagecapture.ui.listeners

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.media.edit.PickerResultCache
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

class FinishCaptureClickListener(@JvmField val fragment: ImageCaptureFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(fragment,view), null, ImageCaptureFragment.changeQuickRedirect, true, 7929, arrayOf(ImageCaptureFragment::class.java,View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return@onClick
        }
        AutoTrackClick.autoTrackOnClick(view)
        // The cancel runs first, while the activity that owns the view model holding bizId is
        // still running. Both requireActivity calls throw IllegalStateException if the fragment is
        // detached.
        PickerResultCache.cancelCallback(
                ViewModelProvider(fragment.requireActivity()).get(MediaPickerViewModel::class.java).bizId
        )
        fragment.requireActivity().finish()
        NBSActionInstrumentation.onClickEventExit()
    }

}
