/*
 * Shows a web page inside a fragment. onCreate fills the router view model from the arguments,
 * onCreateView builds the container layout, and onViewCreated attaches this fragment as its host
 * and loads the view model's url. Activity and permission results go first to callbacks that the
 * layout's file chooser parked under their request codes, and otherwise to the layout's delegate.
 * The LegacyWebViewHost calls are passed on to the layout or to the close action.
 */
package view

import android.content.Intent
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.router.RouteBusFactory
import app.ui.action.WebChromeClientDelegate
import app.web.close.CloseAction
import app.web.close.FragmentCloseAction
import app.webview.container.ui.LegacyWebViewHost
import com.ralsavex.luxurybusiness.webview.wrapper.data.WebViewRouterViewModel
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import kotlin.coroutines.resume

/**
 * The web page: hosts a [WebContainerLayout] and loads the route's "url" into it. The route's
 * extras are injected into [WebViewRouterViewModel].
 */
class WebContainerFragment : Fragment(), LegacyWebViewHost {

    /** Who closes the page; the hosting activity, else the fragment closes its activity. */
    @get:JvmName("getCloseHost")
    @set:JvmName("setCloseHost")
    var host: CloseAction? = null

    /** The page may be closed by the swipe-back gesture. */
    var canSlideBack: Boolean = true

    var containerLayout: WebContainerLayout? = null
        private set

    /**
     * Each read asks ViewModelProvider again, which hands back the one instance kept for this
     * fragment, so the values injected in onCreate are the ones read in onViewCreated.
     */
    private val routerViewModel: WebViewRouterViewModel
        get() = ViewModelProvider(this).get(WebViewRouterViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RouteBusFactory.inject(routerViewModel, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The activity is wrapped in a MutableContextWrapper, which BridgeRequest.getContext
        // unwraps to reach the activity.
        return WebContainerLayout(MutableContextWrapper(requireActivity())).also { containerLayout = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = containerLayout ?: return
        if (layout.attachHost(this, arguments, null, null, WebChromeClientDelegate(), true)) {
            layout.loadWithBundle(routerViewModel.url, arguments)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val layout = containerLayout ?: return
        // Removing the callback means it is resumed at most once. When a callback was registered
        // under this code, the result stops here even if that callback is no longer active; only
        // unclaimed codes reach the delegate.
        layout.webFileChooseHelper.activityResultCallbacks.remove(requestCode)?.let {
            if (it.isActive) it.resume(resultCode to data)
            return
        }
        layout.containerDelegate?.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val layout = containerLayout ?: return
        layout.webFileChooseHelper.permissionCallbacks.remove(requestCode)?.let {
            // Permission counts as granted only when there is at least one result and every result
            // is 0 (granted), so [0, -1] and an empty array both give false.
            if (it.isActive) it.resume(grantResults.isNotEmpty() && grantResults.all { r -> r == 0 })
            return
        }
        layout.containerDelegate?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun loadUrl(url: String?) {
        containerLayout?.loadUrl(url)
    }

    override fun finishHost() {
        (host ?: FragmentCloseAction(this)).close()
    }

    override fun setTitle(title: String?) {
        containerLayout?.titleBar?.setTitle(title)
    }

    override fun getFragment(): Fragment = this

    /** The page's swipe gesture (swipe back closes the page). */
    override fun setRefreshEnabled(enable: Boolean) {
        canSlideBack = enable
    }

    /** Only the page's own URL handling: the container loads every URL itself. */
    override fun canHandleUrl(url: String?): Boolean = false

    override fun setBackUrl(backUrl: String?) {
    }
}
