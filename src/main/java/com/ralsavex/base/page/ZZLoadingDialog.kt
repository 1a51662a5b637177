/*
 * Builds in code a dialog with a spinner above a line of text, and Builder applies cancelable,
 * canClose and the text before returning it. The back key dismisses it only when canClose is true
 * and the dialog is also cancelable, because the super call is itself gated by setCancelable.
 */
package com.ralsavex.base.page

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The page's busy dialog: a spinner and a line of text. When [canClose] is false the back key does
 * not close it.
 */
class ZZLoadingDialog(context: Context) : Dialog(context) {
    var canClose = true
    private val contentView = TextView(context)

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.addView(ProgressBar(context))
        layout.addView(contentView)
        setContentView(layout)
    }

    fun updateContent(content: String?) {
        // A null content clears the line, so create() with no content shows the spinner alone.
        contentView.text = content
    }

    override fun onBackPressed() {
        if (canClose) super.onBackPressed()
    }

    class Builder(private val context: Context) {
        var cancelable = true
        var content: String? = null
        var canClose = true

        fun create(): ZZLoadingDialog {
            val dialog = ZZLoadingDialog(context)
            dialog.setCancelable(cancelable)
            dialog.canClose = canClose
            dialog.updateContent(content)
            return dialog
        }
    }
}
