package app.prerender.queue

import android.net.Uri
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object WebContainerUtils {

    /**
     * 使生命周期同步为销毁
     */
    fun syncLifecycleState(webContainer: WebContainerLayout) {
        // A container never attached to a host is left untouched.
        if(!webContainer.attachedHost) return
        try {
            // Steps down from the current state, pausing and stopping as needed, so that in every
            // listed state handleDestroy runs last.
            when (webContainer.lifecycleState) {
                WebContainerLayout.LifecycleState.INITIALIZED -> {
                    webContainer.handleDestroy()
                }
                WebContainerLayout.LifecycleState.CREATED -> {
                    webContainer.onStop()
                    webContainer.handleDestroy()
                }
                WebContainerLayout.LifecycleState.RESUMED -> {
                    webContainer.handlePause();
                    webContainer.onStop();
                    webContainer.handleDestroy();
                }
                WebContainerLayout.LifecycleState.STARTED -> {
                    webContainer.onStop();
                    webContainer.handleDestroy();
                }
                WebContainerLayout.LifecycleState.DESTROYED -> {
                    webContainer.handleDestroy()
                }
                else -> {}
            }
        } catch (error: Throwable) {

        }
    }

    /**
     * 拿到锚点值
     */
     fun Uri.normalizeFragment(): String {
        // A Uri with no fragment yields an empty string.
        val fragment = this.fragment ?: return ""
        // For example, the fragment "/detail/?id=1" becomes "/detail": the text from '?' onward
        // and then one trailing slash are removed.
        val anchorIndex = fragment.indexOf('?')
        val fragmentAnchorRemoved = if (anchorIndex >= 0) {
            fragment.substring(0, anchorIndex)
        } else {
            fragment
        }
        return if (fragmentAnchorRemoved.endsWith("/")) {
            fragmentAnchorRemoved.substring(0, fragmentAnchorRemoved.length - 1)
        } else {
            fragmentAnchorRemoved
        }
    }

    /**
     * 拿到路径值
     */
     fun Uri.normalizePath(): String {
        val path = this.path ?: ""
        // Only one trailing slash is removed, so "/a//" becomes "/a/"; a null path yields "".
        return if (path.endsWith("/")) {
            path.substring(0, path.length - 1)
        } else {
            path
        }
    }

}
