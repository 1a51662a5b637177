/*
 * Shared by the privacy dialogs. openUrl is reached from the open actions, while setClickSpan and
 * createWindowStyle are used when the dialog content and configuration are built. appName is read
 * each time dialog text is put together.
 */
package app.privacy.dialog

import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.service.ServiceLocator
import app.privacy.R
import app.router.RouteBusFactory
import app.dialog.registry.DialogConfig

/**
 * 隐私弹窗共享工具：协议文案中的应用名、链接跳转、弹窗窗口样式与可点击 span。
 */
object PrivacyLinks {
    /**
     * 拼入协议文案的应用名。
     */
    @JvmField
    var appName: String? = "示例"

    /**
     * 用系统 ACTION_VIEW 打开 [url]；失败时改走 RouteBus 的 web 跳转。
     */
    fun openUrl(activity: FragmentActivity, url: String?) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            // Any exception from parsing or starting the activity, such as no app handling
            // ACTION_VIEW, falls back to a route-bus web jump with the same url.
            activity.startActivity(intent)
        } catch (e: Exception) {
            val bus = RouteBusFactory.create()
            bus.tradeLine = "core"
            bus.pageType = "web"
            bus.action = "jump"
            bus.putString("url", url)
                .navigate(activity)
        }
    }

    /**
     * 隐私弹窗的窗口样式：不可取消、显示按钮、居中。
     */
    fun createWindowStyle(): DialogConfig {
        // Each call returns a new config, so one caller's changes never affect another dialog.
        val cfg = DialogConfig()
        cfg.cancelable = false
        cfg.canceledOnTouchOutside = false
        cfg.showButtons = true
        cfg.dimBackground = true
        cfg.gravity = 0
        return cfg
    }

    /**
     * 为 [spannable] 中 [s] 到 [e] 的文字设置点击回调 [cb]。
     */
    fun setClickSpan(spannable: SpannableString, s: Int, e: Int, cb: () -> Unit) {
        // The end offset is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the link; for example, s=5 and e=13 cover characters 5 through 12.
        spannable.setSpan(PolicyClickSpan(cb), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 协议链接的可点击 span，使用链接色绘制。
     */
    private class PolicyClickSpan(private val cb: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            cb()
        }

        override fun updateDrawState(ds: TextPaint) {
            // super is not called, so ClickableSpan's default underline and link color are skipped
            // and only the colorTextLink color is set.
            ds.color = ServiceLocator.resourceProvider
                .getColor(R.color.colorTextLink)
        }
    }
}
