/*
 * Keeps a single pending PrefetchResource slot and a list of listeners that take a
 * PrefetchResource. ListenersFactory creates the list lazily on the first getListeners call, and
 * the same instance is returned afterwards unless a PatchProxy patch supplies another.
 */
package app.network.cookie

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 持有待处理的预取资源和监听列表
 */
internal class PrefetchState {
    var pending: PrefetchResource? = null

    /**
     * The default lazy mode is synchronized, so concurrent first calls create only one list.
     */
    private val listeners = lazy(ListenersFactory)

    /**
     * True while pending holds a resource; setting pending to null clears it.
     */
    val hasPending: Boolean
        get() = pending != null

    fun getListeners(): List<(PrefetchResource) -> Unit> {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            12163,
            arrayOf<Class<*>>(),
            List::class.java
        )
        return if (patchResult.isSupported) {
            patchResult.result as List<(PrefetchResource) -> Unit>
        } else {
            // Reading value here is what runs ListenersFactory on the first call.
            listeners.value
        }
    }

    private object ListenersFactory : () -> List<(PrefetchResource) -> Unit> {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        public override fun invoke(): List<(PrefetchResource) -> Unit> {
            val patchResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                12169,
                arrayOf<Class<*>>(),
                Any::class.java
            )
            return if (patchResult.isSupported) patchResult.result as List<(PrefetchResource) -> Unit> else {
                val patchResult1 = PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    12168,
                    arrayOf<Class<*>>(),
                    List::class.java
                )
                // Two patch hooks are consulted in turn. When neither takes over, the listeners
                // start as an empty ArrayList.
                if (patchResult1.isSupported) patchResult1.result as List<(PrefetchResource) -> Unit> else ArrayList<(PrefetchResource) -> Unit>()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
