/*
 * A two-button privacy dialog with a title, content text that holds clickable links, and negative
 * and positive buttons. initViews fills the views from the dialog args. Both click listeners call
 * scheduleDismiss and then dismissDialog, so the result code reaches post after a 300 ms wait on
 * the main thread.
 */
package app.privacy.dialog

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.ralsavex.uilib.common.ZZTextView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import app.privacy.R
import app.dialog.base.BaseDialog
import app.dialog.registry.DialogArgs

/**
 * 通用双按钮隐私提示弹窗：标题、可点击链接的正文，以及反向 / 正向两个按钮。
 */
class PrivacyInterruptDialog : BaseDialog<Any>() {
    override fun getLayoutId(): Int {
        return R.layout.privacy_dialog_privacy_interrupt
    }

    /**
     * Left empty, so a cancel gets no extra handling here.
     */
    override fun onDialogCancel() {
    }

    override fun initViews(dialog: BaseDialog<Any>?, rootView: View) {
        val args: DialogArgs<Any> = this.args
        val frontStyle = rootView.findViewById<TextView>(R.id.tv_title)
        if (frontStyle != null) {
            // A non-null title wins; titleText is used only when title is null.
            frontStyle.text = if (args.title != null) args.title else args.titleText
        }
        val backStyle: TextView? = rootView.findViewById(R.id.tv_content)
        if (backStyle != null) {
            // LinkMovementMethod lets taps reach the ClickableSpan objects in the content; without
            // it the policy links would not respond.
            backStyle.movementMethod = LinkMovementMethod.getInstance()
        }
        if (backStyle != null) {
            backStyle.text = if (args.content != null) args.content else args.contentText
        }
        val negative = rootView.findViewById<ZZTextView>(R.id.tv_negative)
        if (negative != null) {
            // args.buttons needs at least two entries: index 0 labels the negative button and
            // index 1 the positive one.
            negative.setText(args.buttons[0])
        }
        if (negative != null) {
            negative.setOnClickListener(NegativeClickListener(this))
        }
        val positive: ZZTextView? = rootView.findViewById(R.id.tv_positive)
        if (positive != null) {
            positive.setText(args.buttons[1])
        }
        if (positive != null) {
            positive.setOnClickListener(PositiveClickListener(this))
        }
    }

    /**
     * 在主线程延迟 300ms 后，把按钮结果 [code] 回传给弹窗。
     */
    fun scheduleDismiss(code: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(300L)
            post(code)
        }
    }
}
