/*
 * Reports soft keyboard show and hide events to a web page. setKeyboardFrameChangeCallback
 * attaches a layout listener to the host activity through KeyboardUtil. Every keyboard change then
 * completes the same request with kbState "1" or "0" and the keyboard height. Each listener is
 * kept in a list that is created on first use, and onDetach removes all of them from the tree
 * observer of the content view.
 */
package app.bridge.keyboard

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import app.kraken.Monitored
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import cn.dreamtobe.kpswitch.util.KeyboardUtil

@BridgeHandlerAnnotation
@Monitored
class KeyboardFrameBridge : JsAbility() {
    /**
     * Stays null until the first attach, so removeCurrent does nothing before then.
     */
    private var listenerList: MutableList<ViewTreeObserver.OnGlobalLayoutListener>? = null

    private val currentListenerList: MutableList<ViewTreeObserver.OnGlobalLayoutListener>
        get() {
            if (listenerList == null) {
                listenerList = ArrayList()
            }
            return listenerList!!
        }

    override fun onDetach() {
        removeCurrent()
    }

    private fun removeCurrent() {
        // Each listener is removed from the observer of hostActivity's content view; without a
        // host activity nothing is removed.
        listenerList?.forEach {
            (hostActivity?.findViewById<View>(android.R.id.content) as ViewGroup?)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                    it)
        }
    }

    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun setKeyboardFrameChangeCallback(request: JsBridgeRequest<InvokeParam>){
        try {
            // The returned layout listener is kept so it can be removed on detach
            val listener: ViewTreeObserver.OnGlobalLayoutListener = KeyboardUtil.attach(
                hostActivity,
                KPSwitchFSPanelFrameLayout(hostActivity)) {
                // A true flag answers kbState "1" and false answers "0"; both carry the height
                // from KeyboardUtil as a string.
                if (it) {
                    request.completeLegacyWithVarargs(
                        "0",
                        "键盘显示了",
                        "kbState",
                        "1",
                        "height",
                        KeyboardUtil.getKeyboardHeight(hostActivity).toString())
                } else {
                    request.completeLegacyWithVarargs(
                        "0",
                        "键盘隐藏了",
                        "kbState",
                        "0",
                        "height",
                        KeyboardUtil.getKeyboardHeight(hostActivity).toString())
                }
            }
            currentListenerList += listener
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even when attaching throws, so the call is answered with 0 either way. Each call
        // adds another listener, and earlier listeners stay active until detach.
        request.complete(0)
    }
}
