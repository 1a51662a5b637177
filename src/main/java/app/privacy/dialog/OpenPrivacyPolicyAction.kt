/*
 * Opens the privacy policy page via PrivacyLinks.openUrl; the URL is read on each invoke, so later
 * reassignments take effect.
 */
package app.privacy.dialog

import androidx.fragment.app.FragmentActivity

import app.privacy.PrivacyUrls

/**
 * 打开《隐私政策》链接。
 */
class OpenPrivacyPolicyAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        PrivacyLinks.openUrl(activity,
            PrivacyUrls.privacyPolicyUrl)
    }
}
