/*
 * Click handler that leaves the edit image screen by popping the back stack of the fragment's
 * parent manager. Instrumentation enter and exit bracket every path, and a supported PatchProxy
 * result ends the handler before the click is tracked.
 */
package app.media.editimage

import android.view.View
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment

class BackClickListener(val fragment: EditImageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(fragment, view), null, EditImageFragment.changeQuickRedirect, true, 8084, arrayOf<Class<*>>(EditImageFragment::class.java, View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // popBackStack only enqueues the pop. parentFragmentManager throws if the fragment is not
        // attached to a manager.
        fragment.parentFragmentManager.popBackStack()
        NBSActionInstrumentation.onClickEventExit()
    }
}
