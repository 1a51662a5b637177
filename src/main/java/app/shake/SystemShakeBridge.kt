/*
 * Lets a web page make the device vibrate once for a duration it passes as a string. The bridge
 * method parses that string, replies "-1" if it is not a whole number, and otherwise vibrates and
 * replies "0".
 */
package app.shake

import android.content.Context
import android.os.Vibrator
import app.kraken.Monitored
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam

@BridgeHandlerAnnotation
@Monitored
class SystemShakeBridge : JsAbility() {
    
    @BridgeMethodAnnotation(param = SystemShakeParam::class)
    fun systemShake(req: JsBridgeRequest<SystemShakeParam>) {
        
        val param = req.invokeParam
        val time: Long
        try {
            // Values such as "1.5" or "" throw here and are rejected before any vibration starts.
            time = param.time.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            req.completeLegacyWithMessage("-1", "time不是数字")
            return
        }
        val context = req.jsContainer.getContext()
        systemShake(context, time)
        req.completeLegacyWithMessage("0", "调用成功")
    }
    
    private fun systemShake(context: Context, time: Long) {
        
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern waits 0 ms and then vibrates for time ms. A repeat index of -1 plays the
        // pattern once.
        vibrator.vibrate(longArrayOf(0L, time), -1)
    }
    
    data class SystemShakeParam(@BridgeFieldAnnotation var time: String) : InvokeParam()
}
