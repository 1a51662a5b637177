package webview.ability

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlin.reflect.KClass

/**
 * Exposes a method of a [app.kraken.bridge.JsAbility] to JS. The method takes one
 * [app.kraken.bridge.JsBridgeRequest]; [name] is the JS method name (empty: the method's own
 * name), [param] the class the JS parameter JSON is read into.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethodAnnotation(
    val name: String = "",
    val param: KClass<out InvokeParam> = InvokeParam::class
)
