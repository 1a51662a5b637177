/*
 * Click handler that submits an image edit. It follows the same path as the confirm handler, but
 * the background job it launches is RotateImageTask. It first checks loadRequested, then marks the
 * fragment busy, then starts the coroutine.
 */
package app.media.editimage

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import app.coroutines.CoroutineDispatchers
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import app.base.ui.anim.state.CoroutineUtils

class EditSubmitClickListener(val editFragment: EditImageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf(editFragment, view), null, EditImageFragment.changeQuickRedirect,
              true, 8086, arrayOf(EditImageFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // This instance-keyed PatchProxy check can replace the busy flag, the toast and the
        // launch. The click has already been tracked and the exit call still follows.
        if (!PatchProxy.proxy(arrayOf<Any?>(), editFragment, EditImageFragment.changeQuickRedirect,
              false, 8079, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            if (editFragment.loadRequested) {
                ToastBuilder.make("图片加载中，请稍后再试", ToastStyle.DEFAULT).showNow()
            } else {
                // Busy is set before the launch, so the fragment is flagged before any background
                // work starts.
                editFragment.setBusy(true, false)
                val viewLifecycleOwner = editFragment.viewLifecycleOwner
                // The job lives in the fragment's view lifecycle scope on the background
                // dispatcher, so destroying the view cancels it.
                CoroutineUtils.launchDefault(viewLifecycleOwner.lifecycleScope, CoroutineDispatchers.background, null,
                    { RotateImageTask(editFragment).invokeSuspend() }, 2, null)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
