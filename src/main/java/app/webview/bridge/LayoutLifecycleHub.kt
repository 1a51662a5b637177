/*
 * Keeps one shared set of listeners for WebContainerLayout lifecycle events; dispatch hands each
 * event to every registered listener in turn.
 */
package app.webview.bridge

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import com.ralsavex.module.webview.container.widget.WebContainerLayout

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class LayoutLifecycleHub {

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    interface LayoutLifecycleListener {

        fun onLifecycleEvent(webContainerLayout: WebContainerLayout, event: Lifecycle.Event)
    }

    companion object {
        /**
         * mutableSetOf keeps insertion order, so dispatch follows registration order and adding a
         * listener twice has no effect.
         */
        val listeners: MutableSet<LayoutLifecycleListener> by lazy {
            mutableSetOf<LayoutLifecycleListener>()
        }

        fun dispatch(webContainerLayout: WebContainerLayout, event: Lifecycle.Event) {
            listeners.forEach {
                // A throwing listener is logged and skipped so the rest still receive the event.
                try {
                    it.onLifecycleEvent(webContainerLayout, event)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
