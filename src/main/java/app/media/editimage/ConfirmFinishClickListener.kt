/*
 * Click handler that ends the picker. It cancels whatever PickerResultCache holds for the view
 * model's bizId, then finishes the activity that hosts the album fragment. A supported PatchProxy
 * result skips both steps, and the instrumentation exit still runs on that path.
 */
package app.media.editimage

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import app.media.edit.PickerResultCache

class ConfirmFinishClickListener(val curViewModel: MediaPickerViewModel, val albumFragment: MediaAlbumFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(curViewModel, albumFragment, view), null, MediaAlbumFragment.changeQuickRedirect,
              true, 8125, arrayOf(MediaPickerViewModel::class.java, MediaAlbumFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        PickerResultCache.cancelCallback(curViewModel.bizId)
        // requireActivity throws if the fragment is no longer attached, so this only works while
        // the fragment still has an activity.
        albumFragment.requireActivity().finish()
        NBSActionInstrumentation.onClickEventExit()
    }
}
