/*
 * Turns a dialog picture event into one of two callbacks: code 1001 runs onConfirm, and every
 * other code runs onCancel.
 */
package app.media.upload

import app.dialog.event.PictureEvent
import app.dialog.base.BaseEventListener

class DialogResultListener(
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : BaseEventListener<Any>() {
    override fun onEvent(dialogCallBackEntity: PictureEvent) {
        if (dialogCallBackEntity.code == 1001) {
            onConfirm()
        } else {
            onCancel()
        }
    }
}
