/*
 * Turns the privacy dialog's button events into the two actions given when it is built.
 */
package app.privacy.dialog

import app.dialog.base.BaseEventListener
import app.dialog.event.PictureEvent

/**
 * 隐私弹窗按钮结果：1001（反向按钮）执行 [onNegative]，1002（正向按钮）执行 [onPositive]。
 */
class SecondDialogCallback(
    private val onNegative: () -> Unit,
    private val onPositive: () -> Unit
) : BaseEventListener<Any>() {
    override fun onEvent(event: PictureEvent?) {
        // A null event or any other code matches no branch and is ignored.
        when (event?.code) {
            1001 -> onNegative()
            1002 -> onPositive()
        }
    }
}
