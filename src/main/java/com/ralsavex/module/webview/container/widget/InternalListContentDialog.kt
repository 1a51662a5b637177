/*
 * Shows a DialogBuilder's choices as a vertical column of text rows, one for each item in extra,
 * followed by a cancel row. A tap on an item row goes to DialogItemClickListener with that item's
 * index, and the cancel row goes to DialogDismissClickListener. However the dialog closes,
 * onDismiss passes it on to the builder's dismiss listener.
 */
package com.ralsavex.module.webview.container.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.webview.container.ui.DialogBuilder
import app.webview.container.ui.DialogDismissClickListener
import app.webview.container.ui.DialogItemClickListener
import app.webview.container.ui.DialogItemVo
import com.meituan.robust.ChangeQuickRedirect

/** A list of choices ([DialogBuilder.extra], an array of [DialogItemVo]) and a cancel row. */
class InternalListContentDialog(@JvmField val builder: DialogBuilder<Array<DialogItemVo>>? = null) : DialogFragment() {

    /**
     * The only constructor parameter has a default, so Kotlin also emits a no-argument
     * constructor; the fragment manager uses it when rebuilding, which is why builder is then
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager without its builder: closed, as the old one's dismissal
        // already answered the caller.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        // Rows keep the array's order, so each listener's index matches the item's place in extra;
        // a null builder or extra leaves only the cancel row.
        builder?.extra?.forEachIndexed { index, item ->
            list.addView(row(list, item.text).apply { setOnClickListener(DialogItemClickListener(this@InternalListContentDialog, index)) })
        }
        list.addView(row(list, "取消").apply { setOnClickListener(DialogDismissClickListener(this@InternalListContentDialog)) })
        return list
    }

    private fun row(parent: ViewGroup, text: String?): TextView = TextView(parent.context).apply {
        this.text = text
        // setPadding takes pixels: 48 left and right, 36 top and bottom.
        setPadding(48, 36, 48, 36)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        builder?.dismissListener?.onDismiss(dialog)
    }

    class Adapter {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
