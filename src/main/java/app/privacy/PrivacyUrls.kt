/*
 * Holds the page URLs that the three open actions read each time they run, plus one shared flag.
 */
package app.privacy

import java.util.concurrent.atomic.AtomicBoolean

object PrivacyUrls {
    /**
     * 用户协议链接（H5），由 [app.privacy.dialog.OpenAgreementAction] 打开。
     */
    @JvmField
    var userAgreementUrl: String? = "https://m.shop.example/activity/magic/62981b3ead582a006595aa0a/index.html?magicplatform=web&needNewWebview=1"

    /**
     * 隐私政策链接（H5），由 [app.privacy.dialog.OpenPrivacyPolicyAction] 打开。
     */
    @JvmField
    var privacyPolicyUrl: String? = "https://m.shop.example/activity/magic/61c02ef7a91cac006bdc59bc/index.html?needNewWebview=1"

    /**
     * 第三方 SDK 清单链接（H5），由 [app.privacy.dialog.OpenThirdPartyAction] 打开。
     */
    @JvmField
    var thirdPartyUrl: String? = "https://m.shop.example/activity/magic/62bac81b64de7a006cf670bb/index.html?magicplatform=web&needNewWebview=1"

    /**
     * Starts false; held as an AtomicBoolean in a val, so it is changed in place and every reader
     * sees the same instance.
     */
    @JvmField
    val hasShown: AtomicBoolean = AtomicBoolean(false)
}
