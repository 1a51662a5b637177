/*
 * Shows an image dialog with an action button and a close control, filled from DialogParams.
 * initViews looks up the views and makes this dialog their click listener. bindData copies the
 * image, button text and target link into them, keeping the link in the button's tag. onClick
 * later reads that tag back to open the link. Both click paths dismiss the dialog and post
 * distinct result codes.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import app.router.RouteBusFactory
import app.lib.ui.LayoutIds
import app.lib.ui.ViewIds
import app.dialog.base.BaseDialog
import app.dialog.base.BaseDialog2
import image.display.ImageLoadHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

@NBSInstrumented
class LuxuryNewComerDialog : BaseDialog2<LuxuryNewComerDialog.DialogParams>() {

    @Keep
    class DialogParams {
        var imageUrl: String? = null
        var buttonText: String? = null
        var jumpUrl: String? = null
    }

    override fun getLayoutId(): Int {
        return LayoutIds.luxury_new_comer_dialog
    }

    @JvmField
    var imageView: ZZSimpleDraweeView? = null
    @JvmField
    var buttonView: ExcludeFontPaddingTextView? = null
    @JvmField
    var closeView: View? = null

    override fun initViews(dialog: BaseDialog<DialogParams>?, rootView: View) {
        if (PatchProxy.proxy(arrayOf(dialog, rootView), this, changeQuickRedirect, false, 15240, arrayOf(BaseDialog::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        imageView = rootView.findViewById(ViewIds.sdv_luxury_main_image)
        buttonView = rootView.findViewById(ViewIds.tv_luxury_button)
        closeView = rootView.findViewById(ViewIds.view_close)

        // The image gets no listener, so only these two ids reach onClick.
        buttonView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
    }

    override fun bindData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15241, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Without args or data, nothing is bound and the layout's own content stays.
        val dialogParams = args ?: return
        val data = dialogParams.data ?: return

        // Each field is applied only when non-empty, so a missing value leaves the layout default
        // in place rather than blanking it.
        if (!data.imageUrl.isNullOrEmpty()) {
            ImageLoadHelper.setUrlNoAutoPlay(
                imageView, ImageLoadHelper.getScaledUrl(
                    data.imageUrl,
                    0
                )
            )
        }

        if (!data.buttonText.isNullOrEmpty()) {
            buttonView?.text = data.buttonText
        }

        if (!data.jumpUrl.isNullOrEmpty()) {
            // The tag carries the link to onClick. When jumpUrl is empty the tag stays unset, and
            // the button only dismisses and posts.
            buttonView?.tag = data.jumpUrl
        }
    }

    override fun onClick(v: View) {
        // Enter and exit calls must pair on every return path, including the early one below.
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 15242, arrayOf(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        when (v.id) {
            ViewIds.tv_luxury_button -> {
                // 按钮点击事件
                dismissDialog()
                post(1004)
                // Routing happens only when bindData stored a String link. By this point the
                // dialog is already dismissed and 1004 has been posted.
                if (v.tag is String) {
                    RouteBusFactory.route(v.tag as String)
                        .open(v.context)
                }
            }

            ViewIds.view_close -> {
                // 关闭按钮点击事件
                dismissDialog()
                // Closing posts 1000 instead of 1004, so the two exits report different codes.
                post(1000)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
