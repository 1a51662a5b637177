/*
 * Opens the user agreement page via PrivacyLinks.openUrl, reading the URL at click time rather
 * than at construction.
 */
package app.privacy.dialog

import androidx.fragment.app.FragmentActivity

import app.privacy.PrivacyUrls

/**
 * 打开《用户协议》链接。
 */
class OpenAgreementAction(private val activity: FragmentActivity) :
    () -> Unit {
    override fun invoke() {
        PrivacyLinks.openUrl(activity, PrivacyUrls.userAgreementUrl)
    }
}
