/*
 * Runs at startup as a no-argument function. It reloads the stored consent, lets users who have
 * already agreed go straight on, and otherwise builds the agreement dialog, whose three link
 * phrases open their documents. The same RestartAction object is the agree handler here and is
 * also given to the follow-up dialog, so both paths end the same way.
 */
package app.privacy

import android.content.Intent
import android.text.SpannableString

import androidx.fragment.app.FragmentActivity

import app.dialog.base.DialogBuilder
import app.dialog.registry.DialogArgs
import app.privacy.auth.PermissionAuthManager
import app.privacy.dialog.OpenAgreementAction
import app.privacy.dialog.OpenPrivacyPolicyAction
import app.privacy.dialog.OpenThirdPartyAction
import app.privacy.dialog.PrivacyLinks
import app.privacy.dialog.SecondDialogCallback
import app.privacy.report.EventReporter

/**
 * 启动时的隐私协议弹窗：恢复已保存的授权状态；已授权时直接回调 [RestartListener.onPrepare]，
 * 否则展示一次协议弹窗。同意走 [RestartAction]，不同意走 [ShowSecondPolicyDialogAction]。
 */
class ShowPrivacyPolicyDialogAction(
    private val listener: RestartListener?,
    private val activity: FragmentActivity,
    private val intent: Intent?
) : () -> Unit {
    override fun invoke() {
        // Restored before isGranted is asked, so the check sees the saved state.
        PrivacyPermissionStore.restore()
        if (PermissionAuthManager.isGranted()) {
            listener?.onPrepare()
            return
        }
        // 每个进程只展示一次
        if (!PrivacyUrls.hasShown.compareAndSet(false, true)) {
            return
        }
        val texts = PolicyTexts()
        texts.title = "用户协议与隐私政策"
        texts.content = "欢迎使用${PrivacyLinks.appName}App！我们依据最新的法律法规要求制定了《用户服务协议》《隐私政策》与《第三方SDK清单》，请您仔细阅读并确认。点击“同意”即表示您已阅读并同意上述协议。"
        texts.disagreeText = "不同意"
        texts.agreeText = "同意"
        val content = texts.content!!
        val spannable = SpannableString(content)
        // Each phrase must appear verbatim in content, since its span starts where indexOf finds
        // it.
        link(spannable, content, "《用户服务协议》", OpenAgreementAction(activity))
        link(spannable, content, "《隐私政策》", OpenPrivacyPolicyAction(activity))
        link(spannable, content, "《第三方SDK清单》", OpenThirdPartyAction(activity))

        val onAgree = RestartAction(intent, listener)
        val builder = DialogBuilder.create()
        builder.type = "privacyPolicyDialog"
        val args = DialogArgs<Any>()
        args.tag = "firstDialog"
        args.title = texts.title
        args.contentText = spannable
        // Disagree is listed first and agree second; SecondDialogCallback sends code 1001 to the
        // second dialog and 1002 to onAgree.
        args.buttons = arrayOf(texts.disagreeText, texts.agreeText)
        builder.args = args
        builder.config = PrivacyLinks.createWindowStyle()
        builder.listener = SecondDialogCallback(ShowSecondPolicyDialogAction(listener, activity, onAgree), onAgree)
        builder.show(activity.supportFragmentManager)
        EventReporter.report("incognito", "privacyPolicyAlertShow")
    }

    private fun link(spannable: SpannableString, content: String, text: String, cb: () -> Unit) {
        val start = content.indexOf(text)
        PrivacyLinks.setClickSpan(spannable, start, start + text.length, cb)
    }
}
