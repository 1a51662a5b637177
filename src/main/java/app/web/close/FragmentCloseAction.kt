/*
 * Closes the activity hosting a WebContainerFragment, skipping it when that activity is missing or
 * already finishing or destroyed, and first passing along a result code stored in the fragment's
 * WebViewRouterViewModel.
 */
package app.web.close

import androidx.lifecycle.ViewModelProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.luxurybusiness.webview.wrapper.data.WebViewRouterViewModel
import view.WebContainerFragment

class FragmentCloseAction(private val fragment: WebContainerFragment) : CloseAction {
    override fun close() {
        if (PatchProxy.proxy(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, 5686, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        }
        val activity = fragment.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        val viewModel = ViewModelProvider(fragment).get(WebViewRouterViewModel::class.java)
        val code = viewModel.resultCode
        // A stored -1 skips setResult and leaves the activity's existing result; any other value,
        // say 0, is set before finish.
        if (code != -1) {
            activity.setResult(code)
        }
        activity.finish()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
