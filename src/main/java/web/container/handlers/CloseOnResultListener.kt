/*
 * Closes the hosting activity without a transition animation when a picture event arrives with a
 * negative code.
 */
package web.container.handlers

import com.ralsavex.luxurybusiness.webview.wrapper.data.WebViewCommonViewModel
import g.t.p.n.n.PictureEvent
import g.t.p.n.o.BaseEventListener
import view.WebContainerFragment

class CloseOnResultListener(
    private val viewModel: WebViewCommonViewModel,
    private val fragment: WebContainerFragment,
) : BaseEventListener<Any>() {
    override fun onResult(event: PictureEvent?) {
        if (event != null && event.code < 0 && fragment.activity != null) {
            fragment.activity!!.finish()
            // Zero for both animations suppresses the exit transition; this call must come after
            // finish().
            fragment.activity!!.overridePendingTransition(0, 0)
        }
    }
}
