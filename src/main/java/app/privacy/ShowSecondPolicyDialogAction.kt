/*
 * Shows a second confirmation dialog when the user has not accepted the privacy terms, offering
 * browse-only mode or agreement. On invoke it first checks the permission auth state: a refused
 * state calls deny and finishes through the listener, and a ready listener stops the dialog from
 * showing. Otherwise it builds spannable content whose two bracketed titles open the policy and
 * agreement pages, passes the callbacks to the dialog builder and reports an exposure event.
 */
package app.privacy

import android.text.SpannableString

import androidx.fragment.app.FragmentActivity

import app.privacy.dialog.OpenAgreementAction
import app.privacy.dialog.OpenPrivacyPolicyAction
import app.privacy.dialog.PrivacyLinks
import app.privacy.dialog.SecondDialogCallback
import app.privacy.report.EventReporter
import app.dialog.base.DialogBuilder
import app.dialog.registry.DialogArgs

class ShowSecondPolicyDialogAction(
    private val dismissCallback: RestartListener?,
    private val activity: FragmentActivity,
    private val onAgree: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val authManager =
            app.privacy.auth.PermissionAuthManager
        // This is an identity check against REFUSED, and it ends the flow without a dialog,
        // calling deny before notifying the listener.
        if (authManager.authState === app.privacy.auth.AuthState.REFUSED) {
            authManager.deny()
            dismissCallback?.onFinish()
            return
        }
        // When there is no listener this check is skipped and the dialog is always shown.
        if (dismissCallback != null && dismissCallback.isReady()) {
            return
        }
        // 用户未同意协议时的二次确认弹窗：可进入仅浏览模式或同意
        val cancelAction = CancelAction(dismissCallback)
        val builder = DialogBuilder.create()
        builder.type = "privacyPolicyDialog"
        val args = DialogArgs<Any>()
        args.tag = "secondDialog"
        args.title = "温馨提示"
        val content = "如您不同意《${PrivacyLinks.appName}隐私政策》与《${PrivacyLinks.appName}用户服务协议》，我们将无法为您提供${PrivacyLinks.appName}App的完整功能，您可以选择使用仅浏览模式或直接手动退出应用。"
        val spannable = SpannableString(content)
        val policyText = "《${PrivacyLinks.appName}隐私政策》"
        // Span positions come from searching the content for the same appName-based titles, so the
        // template and these strings must change together; with appName 示例 the policy title starts
        // at index 5 and its end is 5 + 8 = 13.
        val policyStart = content.indexOf(policyText)
        PrivacyLinks.setClickSpan(
            spannable,
            policyStart,
            policyText.length + policyStart,
            OpenPrivacyPolicyAction(activity)
        )
        val agreementText = "《${PrivacyLinks.appName}用户服务协议》"
        // lastIndexOf locates the agreement title; as with the policy span, the end offset is
        // exclusive.
        val agreementStart = content.lastIndexOf(agreementText)
        PrivacyLinks.setClickSpan(
            spannable,
            agreementStart,
            agreementText.length + agreementStart,
            OpenAgreementAction(activity)
        )
        args.contentText = spannable
        args.buttons = arrayOf("进入仅浏览模式", "同意")
        builder.args = args
        builder.config = PrivacyLinks.createWindowStyle()
        // The callback receives the cancel action that wraps dismissCallback and the onAgree
        // function given to this action.
        builder.listener = SecondDialogCallback(cancelAction, onAgree)
        builder.show(activity.supportFragmentManager)
        // Reported only after show, never on the refused or ready paths that return early.
        EventReporter.report(
            "incognito",
            "privacyPolicySecondAlertShow"
        )
    }
}
