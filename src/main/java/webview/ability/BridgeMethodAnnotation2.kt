package webview.ability

import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlin.reflect.KClass

/**
 * Exposes a method of a [BridgeHandler] to JS. The method takes one [BridgeRequest] or
 * [InvokeRequest]; [name] and [param] as in [BridgeMethodAnnotation].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class BridgeMethodAnnotation2(
    val name: String = "",
    val param: KClass<out InvokeParam> = InvokeParam::class
)
