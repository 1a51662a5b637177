/*
 * Counts the reload button's label down once per second, then restores the label and clicks the
 * button.
 */
package app.webview.container.ui

import com.ralsavex.module.webview.container.widget.WebViewErrorWidget
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

suspend fun CountdownCoroutine(
    widget: WebViewErrorWidget,
    countdownSecond: Int
) {
    // Kept so the plain label comes back when the countdown finishes or is cancelled; empty if
    // there is no button.
    val originBtnText = widget.reloadButton?.text ?: ""
    try {
        var lastSecond = countdownSecond
        while (lastSecond >= 0) {
            // With a count of 3 the label shows (3), (2), (1) a second apart, then clicks at 0
            // with no last delay; a negative count does nothing.
            if (lastSecond == 0) {
                widget.reloadButton?.text = originBtnText
                widget.reloadButton?.performClick()
            } else {
                widget.reloadButton?.text = "$originBtnText($lastSecond)"
                delay(1000)
            }
            lastSecond--
        }
    } catch (e: CancellationException) {
        // 中断的时候需要还原按钮文字
        widget.reloadButton?.text = originBtnText
    }
}
