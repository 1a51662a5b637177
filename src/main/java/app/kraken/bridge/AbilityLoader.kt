/*
 * Turns ability classes into live instances and then into a lookup table of bridge methods keyed
 * by the name a page calls. createAbilities builds the instances by reflection. buildMethodMap
 * comes after it: it attaches each instance to the container, scans that class's own declared
 * methods for either bridge annotation and works out each method's key. Debug builds rethrow
 * creation and scan failures and reject duplicate keys. Release builds report these through
 * AppConfig and carry on without the failing piece.
 */
package app.kraken.bridge

import android.content.Context
import app.webview.AppConfig
import webview.ability.AbilityMethod
import webview.ability.BridgeMethodAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.BridgeRequest
import webview.ability.InvokeRequest
import java.lang.reflect.Method

/**
 * [JsAbility]的加载工具
 */
internal object AbilityLoader {

    /**
     * 反射创建指定数组中所有[JsAbility]的实例
     * @param abilityForWebClasses [JsAbility]的类型列表
     * @return [JsAbility]的实例列表
     */
    fun createAbilities(abilityForWebClasses: List<Class<out JsAbility>>): List<JsAbility> {
        // Sized to the input; the result is shorter when a class fails to instantiate or an equal
        // instance is already present.
        val abilityList = ArrayList<JsAbility>(abilityForWebClasses.size)
        for (clazz in abilityForWebClasses) {
            try {
                // Needs a public no-argument constructor; any failure in the constructor or in
                // class initialization lands in the catch below.
                val ability = clazz.newInstance()
                // contains goes by equals, and JsAbility does not override it, so two fresh
                // instances match only if a subclass defines equality; a class listed twice
                // normally yields two instances.
                if (!abilityList.contains(ability)) {
                    abilityList.add(ability)
                }
            } catch (e: Throwable) {
                // In debug the first failure aborts the whole call; in release only that class is
                // dropped and the loop goes on with the next one.
                if (AppConfig.isDebug) {
                    throw e
                } else {
                    AppConfig.report("create ability instance error", e)
                }
            }
        }
        return abilityList
    }

    /**
     * 给指定的ability列表生成对应method的map，map的key是method的[名称][BridgeMethodAnnotation2.name]
     * @param abilityForWebList ability列表
     * @param jsContainer 调用者
     * @return method的map，key是method的[名称][BridgeMethodAnnotation2.name]
     */
    fun buildMethodMap(abilityForWebList: List<JsAbility>, jsContainer: JsContainer): Map<String, AbilityMethod> {
        // 拍平ability中的method
        val methodList = abilityForWebList.mapNotNull { ability ->
            try {
                // attach runs before the scan, so the instance already holds the container and has
                // had onAttach when its methods are mapped, even if the scan below then fails.
                ability.attach(jsContainer)
                // declaredMethods holds only methods declared on the ability's own class, so
                // annotated methods inherited from a superclass are not picked up.
                val fields = ability.javaClass.declaredMethods
                return@mapNotNull fields.mapNotNull { method ->
                    createAbilityMethod(jsContainer.getContext(), ability, method)
                }
            } catch (e: Throwable) {
                // Reported in every build; debug then rethrows, while release drops all methods of
                // this one ability by returning null.
                AppConfig.report("create ability method error, in $ability", e)
                if (AppConfig.isDebug) {
                    throw e
                }
                return@mapNotNull null
            }
        }
            .flatten()
        // 遍历所有method，把名称和method对应上
        val methodPairList = methodList.map {
            // An empty or missing annotation name falls back to the Java method name, e.g. name ""
            // on a method getUrl gives the key getUrl.
            val methodName = if (it.name.isNullOrEmpty()) it.method.name else it.name!!
            return@map methodName to it
        }
        // HashMap.put returns the previous entry for the key, so any key seen twice throws, and
        // the message names both owning abilities.
        if (AppConfig.isDebug) {
            val methodMap = HashMap<String, AbilityMethod>()
            methodPairList.forEach {
                val method = methodMap.put(it.first, it.second)
                if (method != null) {
                    val mesg =
                        "ability method ${it.first} is duplicate, at ${method.ability} and ${it.second.ability}"
                    throw IllegalStateException(mesg)
                }
            }
        }
        // In release, toMap keeps the last pair for a repeated key, so a later ability in the list
        // shadows an earlier one that uses the same name.
        return methodPairList.toMap()
    }

    /**
     * 通过当前容器和ability对象，以及反射获取的method对象，创建[AbilityMethod]对象
     */
    private fun createAbilityMethod(
        context: Context,
        ability: JsAbility,
        method: Method
    ): AbilityMethod? {
        // 1. 先检查AbilityMethodForWeb注解
        var annotation = method.getAnnotation(BridgeMethodAnnotation2::class.java)
        // BridgeMethodAnnotation2 is checked first, so a method carrying both annotations is built
        // from its values and the other annotation is ignored.
        if (annotation != null) {
            // 校验ability方法类型
            checkAbilityMethodForWeb(context, method, ability)
            // The method is returned even when the check above reported a problem; the checks
            // never block registration.
            return AbilityMethod(
                ability,
                method,
                annotation.name,
                annotation.param
            )
        }
        // 2. 检查AbilityMethodForJs注解
        val annotation2 = method.getAnnotation(BridgeMethodAnnotation::class.java)
        if (annotation2 != null) {
            // 校验ability方法类型
            checkAbilityMethodForJs(context, ability, method)
            return AbilityMethod(
                ability,
                method,
                annotation2.name,
                annotation2.param
            )
        }
        // Unannotated methods give null, which the caller's mapNotNull drops.
        return null
    }

    /**
     * 检查[BridgeMethodAnnotation2]的方法类型
     */
    private fun checkAbilityMethodForWeb(
        context: Context,
        method: Method,
        ability: JsAbility
    ) {
        // The checks run only in debug builds and report through AppConfig.report.
        if (AppConfig.isDebug) {
            // Returning here keeps the parameterTypes[0] lookup below from running on an empty
            // array.
            if (method.parameterTypes.size != 1) {
                val mesg = "AbilityMethodForWeb注解的方法参数长度必须为1，错误类：${ability.javaClass.name}，错误方法：${method.name}"
                AppConfig.report(mesg, IllegalStateException(mesg))
                return
            }
            val param1 = method.parameterTypes[0]
            // Compared by class identity: only exactly BridgeRequest or InvokeRequest passes, so
            // any other subclass of BridgeRequest is reported.
            if (param1 != BridgeRequest::class.java && param1 != InvokeRequest::class.java) {
                val mesg = "AbilityMethodForWeb注解的方法参数类型必须为WebViewReq，错误类：${ability.javaClass.name}，错误方法：${method.name}"
                AppConfig.report(mesg, IllegalStateException(mesg))
            }
        }
    }

    /**
     * 检查[BridgeMethodAnnotation]的方法类型
     */
    private fun checkAbilityMethodForJs(
        context: Context,
        ability: JsAbility,
        method: Method
    ) {
        if (AppConfig.isDebug) {
            val abilityClazz = ability.javaClass
            // Only the direct superclass is checked, so a class that extends JsAbility through an
            // intermediate base is reported too; no return follows, so the parameter checks still
            // run.
            if (abilityClazz.superclass != JsAbility::class.java) {
                val mesg =
                    "使用了AbilityMethodForJs注解的方法，它所在的类必须继承自AbilityForJs，错误类：${abilityClazz.name}"
                AppConfig.report(mesg, IllegalStateException(mesg))
            }
            if (method.parameterTypes.size != 1) {
                val mesg =
                    "AbilityMethodForJs注解的方法参数长度必须为1，错误类：${abilityClazz.name}，错误方法：${method.name}"
                AppConfig.report(mesg, IllegalStateException(mesg))
                return
            }
            // Exact class match, so a parameter declared as a subtype of JsBridgeRequest is
            // reported.
            if (method.parameterTypes[0] != JsBridgeRequest::class.java) {
                val mesg =
                    "AbilityMethodForJs注解的方法参数类型必须为JsReq，错误类：${abilityClazz.name}，错误方法：${method.name}"
                AppConfig.report(mesg, IllegalStateException(mesg))
            }
        }
    }

}
