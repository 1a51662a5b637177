/*
 * Exposes status bar details to web pages through three bridge calls backed by PluginSettings.
 * They read the bar height, ask whether the bar supports dark mode, and set the bar's color and
 * dark flag for the host activity. Each call reports "0" on success; the two that catch exceptions
 * report "-1" instead.
 */
package web.statusbar

import android.graphics.Color
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.kraken.Monitored
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import app.platform.module.webview.business.util.PluginSettings
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation

/**
 * statusbar
 */
@BridgeHandlerAnnotation
@Monitored
class StatusBarAbility : JsAbility() {

    /**
     * 获取状态栏高度
     */
    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun getStatusBarHeight(req: JsBridgeRequest<InvokeParam>) {
        val pluginSettings = PluginSettings
        val resultMap = hashMapOf<String, String>()
        // Both keys carry the same value from getStatusBarHeight.
        resultMap["height"] = pluginSettings.getStatusBarHeight().toString()
        resultMap["pixelHeight"] = pluginSettings.getStatusBarHeight().toString()
        req.completeLegacyWithParams("0", null, resultMap)
    }

    /**
     * 状态栏是否支持夜间模式
     */
    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun isStatusBarSupportDarkMode(req: JsBridgeRequest<InvokeParam>) {
        val isSupportDarkMode = try {
            if (PluginSettings.isStatusBarDarkModeSupported()) "1" else "0"
        } catch (e: Exception) {
            e.printStackTrace()
            req.completeLegacy("-1")
            // Returning here keeps the request from being completed a second time with "0".
            return
        }
        req.completeLegacyWithVarargs("0", "success", "supported", isSupportDarkMode)
    }


    @BridgeMethodAnnotation(param = StatusBarDarkModeParam::class)
    fun setStatusBarDarkMode(req: JsBridgeRequest<StatusBarDarkModeParam>) {
        try {
            val color = req.invokeParam.color
            PluginSettings.setStatusBarDarkMode(
                hostActivity, if (color.isNullOrEmpty()) 0 else Color.parseColor(color),
                "1" == req.invokeParam.dark
            )
            req.completeLegacyWithMessage("0", "success")
        } catch (e: Exception) {
            req.completeLegacy("-1")
        }

    }


    data class StatusBarDarkModeParam(
        val color: String?,
        /**
         * 是否开启夜间模式 1:开启  0:关闭
         */
        val dark: String?,
    ):InvokeParam()





}
