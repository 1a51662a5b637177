package webview.ability

import app.kraken.bridge.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * One JS-callable method: the ability that owns it, the method, its JS [name] (null or empty: the
 * method's name) and the class its parameter JSON is read into.
 */
class AbilityMethod(
    val ability: JsAbility,
    val method: Method,
    val name: String?,
    val param: KClass<out InvokeParam>
)
