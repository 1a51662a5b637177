package app.permission.scene

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object ImageLoader {

    private val listeners by lazy {
        mutableSetOf<(PayloadAction<out Any>) -> Unit>()
    }

    // Notifies a snapshot of the listeners on the main thread; a failing listener does not stop the others.
    fun post(event: PayloadAction<out Any>) {
        // Copying before launching means listeners added or removed after this call don't affect
        // this delivery.
        listeners.toTypedArray().run {
            GlobalScope.launch(Dispatchers.Main) {
                for (listener in this@run) {
                    runCatching {
                        listener.invoke(event)
                    }
                }
            }
        }
    }
}
