/*
 * When run from the debug menu, this collects each method of the registered ability classes that
 * carries one of two bridge annotations. Each method is recorded under the JS interface name of
 * its bridge class. If KrakenConfig is disabled, the list stays empty.
 */
package app.webview.ability

import android.content.Context
import app.kraken.KrakenConfig
import app.kraken.bridge.AbsJsBridge
import debugkit.annotation.DebugEntry
import debugkit.entry.DebugAction
import debugkit.entry.DefaultGroup
import debugkit.entry.EntryType
import java.util.LinkedList
import webview.ability.AbilityMethodInfo
import webview.ability.BridgeMethodAnnotation
import webview.ability.BridgeMethodAnnotation2
import webview.ability.JsBridgeManager

/**
 * desc   : js接口 能力注册
 */
@DebugEntry(group = DefaultGroup::class, name = "WebView Ability", sortNum = 0, type = EntryType.TEXT)
class JsAbilityRegistry : DebugAction() {
    override fun onAction(context: Context) {

        // BridgeMethodAnnotation2 is checked first, so a method carrying both annotations is
        // recorded with its name and simple class name.
        val jsAbilityClassSet = listOf(
            BridgeMethodAnnotation2::class.java,
            BridgeMethodAnnotation::class.java
        )
        val registry = JsBridgeManager.getRegistry()
        val abilities: List<AbilityMethodInfo> = if (!KrakenConfig.isEnabled) {
            LinkedList()
        } else {
            val result = LinkedList<AbilityMethodInfo>()
            // 以 js 接口名为 key 重新组织已注册的能力类
            val abilitiesByInterface = registry.abilityMap.mapKeys { (bridgeClass, _) ->
                (bridgeClass.java.newInstance() as AbsJsBridge).getJavascriptInterfaceName()
            }
            // The map keys come from mapKeys, which instantiates each bridge class through its
            // no-argument constructor to read the interface name. If two bridge classes share a
            // name, only the later one's abilities are kept.
            for ((interfaceName, abilityClasses) in abilitiesByInterface) {
                for (abilityClass in abilityClasses) {
                    // declaredMethods covers only methods declared on the class itself, not
                    // inherited ones.
                    for (method in abilityClass.declaredMethods) {
                        // 每个方法只记录第一个匹配的能力注解
                        for (annotationClass in jsAbilityClassSet) {
                            val annotation = method.getAnnotation(annotationClass) ?: continue
                            // The name is read from whichever annotation matched; since both
                            // candidates are handled, the else branch is not reached.
                            val abilityName = when (annotation) {
                                is BridgeMethodAnnotation -> annotation.name
                                is BridgeMethodAnnotation2 -> annotation.name
                                else -> null
                            }
                            result.add(
                                AbilityMethodInfo(
                                    interfaceName,
                                    abilityClass.name,
                                    method.name,
                                    abilityName,
                                    annotationClass.simpleName
                                )
                            )
                            // Stops after the first matching annotation, so each method appears at
                            // most once.
                            break
                        }
                    }
                }
            }
            result
        }
        for (ability in abilities) {
            val className = ability.className
        }
    }
}
