/*
 * Click handler that opens the album fragment's preview. Instrumentation enter and exit calls
 * bracket the work. When PatchProxy reports the call as supported, the handler closes the
 * instrumentation and returns. Otherwise it tracks the click and calls showPreview on the fragment
 * it was built with.
 */
package app.media.editimage

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.MediaAlbumFragment

class AlbumClickListener(val albumFragment: MediaAlbumFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(albumFragment, view), null, MediaAlbumFragment.changeQuickRedirect,
              true, 8128, arrayOf(MediaAlbumFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        albumFragment.showPreview()
        NBSActionInstrumentation.onClickEventExit()
    }
}
