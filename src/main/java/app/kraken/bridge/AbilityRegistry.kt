package app.kraken.bridge

import kotlin.reflect.KClass

/**
 * 每种js bridge对应的ability类型列表
 */
class AbilityRegistry {
    /**
     * Keyed by bridge class. HashMap has no synchronization of its own.
     */
    val abilityClassMap: MutableMap<KClass<out AbsJsBridge>, List<Class<out JsAbility>>> = HashMap()
}
