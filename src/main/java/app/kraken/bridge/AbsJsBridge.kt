package app.kraken.bridge

import android.content.Context
import app.webview.AppConfig
import com.google.gson.Gson
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import webview.ability.AbilityMethod
import webview.ability.BridgeFieldAnnotation
import webview.ability.BridgeRequest
import webview.ability.InvokeRequest
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.CoroutineContext

/**
 * A JS interface object of a container. It holds the abilities that [JsBridgeManager]'s registry
 * lists for its class, and dispatches each call from the page to the ability method registered
 * under the called name; the ability answers through its request, which posts the result back to
 * the page.
 */
abstract class AbsJsBridge : CoroutineScope {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /** The container the bridge serves; set by [initBridge]. */
    lateinit var jsContainer: JsContainer
        private set

    /** The abilities of this bridge, in registry order. */
    var abilityGroupList: List<JsAbility> = emptyList()
        private set

    private var methodMap: Map<String, AbilityMethod> = emptyMap()

    /** Name of the global object the page calls. */
    abstract val javascriptInterfaceName: String

    /** Name reported with each call. */
    open val containerName: String
        get() = jsContainer.containerName ?: javascriptInterfaceName

    fun initBridge(context: Context, jsContainer: JsContainer, abilities: List<JsAbility>, methodMap: Map<String, AbilityMethod>) {
        this.jsContainer = jsContainer
        this.abilityGroupList = abilities
        this.methodMap = methodMap
    }

    fun containsAbilityMethod(abilityMethodName: String): Boolean {
        return methodMap.containsKey(abilityMethodName)
    }

    /**
     * Builds the request handed to a [webview.ability.BridgeMethodAnnotation] method.
     */
    open fun <T : InvokeParam> generateJsReq(protocolVersion: String, interfaceName: String, containerName: String, jsContainer: JsContainer, interfaceParamWrapper: T): JsBridgeRequest<T> {
        return JsBridgeRequest(protocolVersion, interfaceName, containerName, jsContainer, interfaceParamWrapper)
    }

    /**
     * A call from the page, on the JS thread: handed on to the main thread.
     */
    protected fun onNativeMethodCall(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {
        launch {
            AppConfig.log(TAG, "#onNativeMethodCall# $protocolVersion $interfaceName $interfaceParam")
            val url = jsContainer.url
            AppConfig.track("ZHUANZHUANM", "nativeMethodCalled", mapOf("url" to url, "method" to interfaceName))
            invokeNativeMethod(protocolVersion ?: "v1", interfaceName, interfaceParam, url)
        }
    }

    /**
     * Reads the parameter JSON into the method's parameter class and runs the method registered
     * under [interfaceName]. A name no ability registered is logged and dropped.
     */
    fun invokeNativeMethod(protocolVersion: String, interfaceName: String?, interfaceParam: String?, url: String) {
        val abilityMethod = interfaceName?.let { methodMap[it] }
        if (interfaceName == null || abilityMethod == null) {
            AppConfig.log(TAG, "#invokeNativeMethod# no ability for $interfaceName, url=$url")
            return
        }
        val param: InvokeParam = try {
            GSON.fromJson(if (interfaceParam.isNullOrEmpty()) "{}" else interfaceParam, abilityMethod.param.java)
        } catch (e: Throwable) {
            AppConfig.report("#invokeNativeMethod# bad param of $interfaceName: $interfaceParam", e)
            return
        }
        val method = abilityMethod.method
        val request: JsBridgeRequest<InvokeParam> =
            if (BridgeRequest::class.java.isAssignableFrom(method.parameterTypes[0])) {
                InvokeRequest(protocolVersion, interfaceName, containerName, jsContainer, param)
            } else {
                generateJsReq(protocolVersion, interfaceName, containerName, jsContainer, param)
            }
        val missing = missingField(param)
        if (missing != null) {
            request.complete(-1, "missing param $missing")
            return
        }
        try {
            method.isAccessible = true
            method.invoke(abilityMethod.ability, request)
        } catch (e: InvocationTargetException) {
            if (AppConfig.isDebug) {
                throw e.targetException
            }
            AppConfig.report("#invokeNativeMethod# $interfaceName failed", e.targetException)
        }
    }

    /** Name of the first [BridgeFieldAnnotation] field the JSON left null, or null. */
    private fun missingField(param: InvokeParam): String? {
        var clazz: Class<*>? = param.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                if (field.isAnnotationPresent(BridgeFieldAnnotation::class.java)) {
                    field.isAccessible = true
                    if (field.get(param) == null) {
                        return field.name
                    }
                }
            }
            clazz = clazz.superclass
        }
        return null
    }

    open fun onDestroy() {
        for (ability in abilityGroupList) {
            ability.detach()
        }
        scope.cancel()
    }

    private companion object {
        private const val TAG = "WV-AbsJsBridge"
        private val GSON = Gson()
    }
}
