/*
 * Singleton ResultCallback<Boolean> that receives the outcome of showing the skeleton screen and
 * builds a success or failure message from it.
 */
package app.webview.container.ui

import callback.ResultCallback
import com.meituan.robust.PatchProxy
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object ResultLogger : ResultCallback<Boolean> {
    override fun onResult(result: Boolean?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(result), null, WebContainerLayout.changeQuickRedirect, true, 11943,
                        arrayOf<Class<*>?>(Boolean::class.javaObjectType), Void.TYPE).isSupported) {
            // the text is only assembled here, nothing reads it
            StringBuilder().append("骨架屏展示结果：").append(if (result!!) "成功" else "失败").toString()
        }
    }
}
