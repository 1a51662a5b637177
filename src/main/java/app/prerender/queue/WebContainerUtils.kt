/*
 * Helpers for a web container layout: one winds its lifecycle down to destroyed from whatever
 * state it reports, and two normalize a Uri's fragment or path by trimming the query-like tail and
 * the trailing slash.
 */
package app.prerender.queue

import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object WebContainerUtils {

    /**
     * 使生命周期同步为销毁
     */
    fun syncLifecycleState(webContainer: WebContainerLayout) {
        // Containers that are not attached to a host are left untouched.
        if(!webContainer.attachedHost) return
        try {
            val event = webContainer.lifecycleState
            // ON_ANY has no target state, so it is mapped to INITIALIZED. Other events map to the
            // state they lead to; for example, ON_RESUME gives RESUMED, which runs pause, then
            // stop, then destroy, undoing startup in reverse order.
            when (if (event == Lifecycle.Event.ON_ANY) Lifecycle.State.INITIALIZED else event.targetState) {
                Lifecycle.State.INITIALIZED -> {
                    webContainer.handleDestroy()
                }
                Lifecycle.State.CREATED -> {
                    webContainer.onStop()
                    webContainer.handleDestroy()
                }
                Lifecycle.State.RESUMED -> {
                    webContainer.handlePause();
                    webContainer.onStop();
                    webContainer.handleDestroy();
                }
                Lifecycle.State.STARTED -> {
                    webContainer.onStop();
                    webContainer.handleDestroy();
                }
                Lifecycle.State.DESTROYED -> {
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
        // A missing fragment yields an empty result.
        val fragment = this.fragment ?: return ""
        val anchorIndex = fragment.indexOf('?')
        val fragmentAnchorRemoved = if (anchorIndex >= 0) {
            // For "#/list/?id=3" the fragment "/list/?id=3" is cut at '?' to "/list/", and the
            // next step gives "/list".
            fragment.substring(0, anchorIndex)
        } else {
            fragment
        }
        return if (fragmentAnchorRemoved.endsWith("/")) {
            // Only one trailing slash is removed, so "a//" becomes "a/".
            fragmentAnchorRemoved.substring(0, fragmentAnchorRemoved.length - 1)
        } else {
            fragmentAnchorRemoved
        }
    }

    /**
     * 拿到路径值
     */
     fun Uri.normalizePath(): String {
        // A null path is treated as empty; "/a/b/" becomes "/a/b", and "/" becomes an empty
        // string.
        val path = this.path ?: ""
        return if (path.endsWith("/")) {
            path.substring(0, path.length - 1)
        } else {
            path
        }
    }

}
