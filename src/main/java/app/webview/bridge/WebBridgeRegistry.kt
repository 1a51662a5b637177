/*
 * Holds shared bridge state in a companion object: lazily created, insertion-ordered maps that
 * group call records by method name and event records by request id, plus a listener set.
 * dispatchEvent hands an event string to those listeners on the main thread, and truncate shortens
 * long strings before they are shown.
 */
package app.webview.bridge

import android.os.SystemClock
import androidx.annotation.RestrictTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class WebBridgeRegistry {

    /**
     * 事件监听
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun interface EventListener {
        fun onEvent(event: String)
    }

    internal class BridgeCall(
        webContainerId: String,
        method: String?,
        protocolVer: String?,
        param: String?
    ) {
        var startTime: Long? = null
        init {
            SystemClock.elapsedRealtimeNanos()
            System.currentTimeMillis()
        }
    }

    internal class BridgeEvent(
        webContainerId: String,
        reqId: Long,
        method: String?,
        state: String?,
        param: String?
    ) {
        init {
            SystemClock.elapsedRealtimeNanos()
            System.currentTimeMillis()
        }
    }

    /**
     * JSBridge 辅助函数集合
     */
    companion object WebBridgeHelper {
        // 事件监听集合
        private val listeners: Set<EventListener> by lazy { LinkedHashSet<EventListener>() }

        // method call队列, key 是 method name
        val callbacksByName: MutableMap<String, MutableList<BridgeCall>> by lazy {
            LinkedHashMap<String, MutableList<BridgeCall>>()
        }

        // method return/event队列，key 是 reqId
        val callbacksById: MutableMap<Long, MutableList<BridgeEvent>> by lazy {
            LinkedHashMap<Long, MutableList<BridgeEvent>>()
        }

        /**
         * Keeps at most 5000 characters and appends a note with the dropped count; e.g. a
         * 5200-character string becomes its first 5000 characters plus a suffix reporting 200
         * omitted.
         */
        fun truncate(string: String): String {
            return if (string.length > 5000) {
                string.substring(0, 5000) + "... 此处省略 " + (string.length - 5000) + " 个字符"
            } else {
                string
            }
        }

        /**
         * Returns at once; delivery happens later in a main-dispatcher coroutine that visits
         * listeners in insertion order.
         */
        fun dispatchEvent(event: String) {
            GlobalScope.launch(Dispatchers.Main) {
                listeners.forEach {
                    // Catching per listener keeps one throwing listener from stopping delivery to
                    // the rest.
                    try {
                        it.onEvent(event)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }
}
