/*
 * Opens the third-party SDK list page via PrivacyLinks.openUrl, reading the current URL each time
 * it is invoked.
 */
package app.privacy.dialog

import androidx.fragment.app.FragmentActivity

import app.privacy.PrivacyUrls

/**
 * 打开第三方 SDK 列表链接。
 */
class OpenThirdPartyAction(private val activity: FragmentActivity) :
    () -> Unit {
    override fun invoke() {
        PrivacyLinks.openUrl(activity, PrivacyUrls.thirdPartyUrl)
    }
}
