/*
 * Carries optional common parameters for a click event, plus an optional view callback and action,
 * and prints all of them in toString for logging.
 */
package app.trace

import android.view.View

/**
 * 点击事件可用公共参数
 */
class ClickCommonParams {

    var sortName: String? = null

    /**
     * 跳转链接
     */
    val jumpUrl: String? = null

    /**
     * 跳转链接query参数
     */
    val jumpPageQuery: String? = null

    val infoId: String? = null

    /**
     * 帖子ID
     */
    val postId: String? = null

    /**
     * 一级tab
     */
    val firstTab: String? = null

    /**
     * 新增的自定义参数
     */
    val extraCustomParams: Map<String, String>? = null

    /**
     * Receiver-style lambda, so it runs with the clicked View as this.
     */
    val onClick: (View.() -> Unit)? = null

    /**
     * 执行动作
     */
    val execution: ClickAction? = null

    override fun toString(): String =
        "clickCommonParams{sortName:$sortName, jumpUrl:$jumpUrl, jumpPageQuery:$jumpPageQuery, infoId:$infoId, postId:$postId," +
                "firsttab:$firstTab, extraCustomParams:$extraCustomParams, onClick:$onClick, execution:$execution}"

    /**
     * Each constant carries a lowercase string value for the action, e.g. ADD_TO_CART maps to
     * "addtocart".
     */
    enum class ClickAction(val value: String) {
        COLLECT("collect"),
        SHARE("share"),
        MESSAGE("message"),

        /**
         * 添加到购物车
         */
        ADD_TO_CART("addtocart"),

        BUY("buy"),

        PAY("pay");
    }
}
