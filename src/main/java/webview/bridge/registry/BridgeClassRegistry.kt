/*
 * Declares two lookups that each return a list of classes, one local and one remote.
 */
package webview.bridge.registry

/**
 * 提供 Bridge 类列表的注册接口
 */

interface BridgeClassRegistry {
    fun getLocalClasses():List<Class<*>>

    fun getRemoteClasses():List<Class<*>>
}
