package com.ralsavex.module.webview.container.buz.whitelist

/**
 * Extra facts a page hands to the remote URL check ("extJSON").
 */
open class WhiteListExtendVO(val type: String) {
    /** A forward navigation; its JSON goes to the check as it is. */
    class NavigateForward(val json: String) : WhiteListExtendVO("navigateForward")

    /** A coupon page, named by its info id. */
    class Kaquan(val infoId: String?) : WhiteListExtendVO("kaquan")
}
