/*
 * Holds one popup window's settings as nullable strings and turns the show flags into booleans;
 * @Keep stops shrinking from removing or renaming it. Each boolean getter treats only the exact
 * string "1" as true, so null, "0" or "true" all read as false. The companion lists string IDs for
 * kinds of popup, each equal to its own name.
 */
package com.ralsavex.uilib.manager

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 弹窗配置项
 */
@Keep
class PopupWindowConfig(
        var windowId: String?,
        windowType: String?,
        var priority: String?,
        private var alwaysShow: String?,
        private var delayShow: String?,
        private var isGeneralWindow: String?,
        desc: String?,
        var frequency: String?
) {

    /**
     * Anyone can read it, but because the setter is private it can only be assigned through
     * windowType(...).
     */
    var windowType = windowType
        private set

    /**
     * Fixed at construction; there is no setter.
     */
    val desc = desc

    fun isAlwaysShow(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 16120, arrayOfNulls(0), Boolean::class.javaPrimitiveType)
        // Returns the proxy result when supported; otherwise putting "1" on the left keeps a null
        // alwaysShow from throwing and makes it yield false.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Boolean else "1" == alwaysShow
    }

    fun isDelayShow(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 16121, arrayOfNulls(0), Boolean::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Boolean else "1" == delayShow
    }

    fun isGeneralWindow(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect,
                false, 16122, arrayOfNulls(0), Boolean::class.javaPrimitiveType)
        // The function shares its name with the private string property; inside the method,
        // isGeneralWindow without parentheses means the stored string.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Boolean else "1" == isGeneralWindow
    }

    fun setAlwaysShow(alwaysShow: String?) {
        // Takes the raw string, so callers pass "1" to make isAlwaysShow true; any other value
        // turns it off.
        this.alwaysShow = alwaysShow
    }

    fun setDelayShow(delayShow: String?) {
        this.delayShow = delayShow
    }

    fun windowType(windowType: String?) {
        this.windowType = windowType
    }

    companion object {
        private val popupWindowConfigMap = HashMap<String, PopupWindowConfig>()
        /**
         * Every flag getter passes this to PatchProxy.proxy; because it lives on the companion,
         * one assignment affects all instances.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null

        //不同类型的弹窗ID
        const val popupWindowOrderEvaluate = "popupWindowOrderEvaluate" //订单评价弹窗
        const val popupWindowLoginPrompt = "popupWindowLoginPrompt" //登录提示弹窗
        const val popupWindowPublishBubble = "popupWindowPublishBubble" //发布气泡弹窗
        const val popupWindowTopOperation = "popupWindowTopOperation" //顶部运营弹窗
        const val popupWindowCopyUrlPublish = "popupWindowCopyUrlPublish" //复制链接发布
        const val popupWindowUpdateVersion = "popupWindowUpdateVersion" //版本更新引导弹窗
        const val popupWindowSystemPermission = "popupWindowSystemPermission" //系统权限引导弹窗
        const val popupWindowFunctionGuide = "popupWindowFunctionGuide" //功能指引弹窗
        const val popupWindowPrivateLetter = "popupWindowPrivateLetter" //私信引导弹窗
        const val popupWindowGoodEvaluateGuide = "popupWindowGoodEvaluateGuide" //好评引导弹窗
        const val popupWindowCommunityHomeMantle = "popupWindowCommunityHomeMantle" //社区首页弹窗

        const val popupWindowSlideDownward = "popupWindowSlideDownward" //下滑弹窗
        const val popupWindowSlideGuide = "popupWindowSlideGuide" //滑动指引弹窗
        const val popupWindowShake = "popupWindowShake" //晃动指引弹窗
        const val popupWindowNotPay = "popupWindowNotPay" //未完成支付弹窗
        const val popupWindowPublishDraft = "popupWindowPublishDraft" //发布草稿弹窗
    }
}
