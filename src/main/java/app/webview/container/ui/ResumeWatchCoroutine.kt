/*
 * Waits until the owner is resumed, then shows the error widget and starts a new five-second
 * reload countdown in the owner's lifecycle scope.
 */
package app.webview.container.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.ralsavex.module.webview.container.widget.WebViewErrorWidget
import kotlinx.coroutines.launch

suspend fun LifecycleOwner.ResumeWatchCoroutine(
    widget: WebViewErrorWidget
) {
    whenResumed {
        // resume 之后，显示计时器
        widget.show()
        // Cancelling any earlier countdown first keeps only one timer changing the button label.
        widget.countdownDismissJob?.also { it.cancel() }
        widget.countdownDismissJob = lifecycleScope.launch {
            CountdownCoroutine(widget, 5)
        }
    }
}
