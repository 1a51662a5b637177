package app.whitelist

import kotlinx.coroutines.CoroutineScope

/** Loads the URL white list in the background; the result only warms the cache. */
fun WhiteListPreloadTask(): suspend CoroutineScope.() -> Unit = {
    WhiteListManager.instance.loadWhiteList(object : WhiteListManager.WhiteListCallback {
        override fun onSuccess() {}
        override fun onError() {}
        override fun onFailed() {}
        override fun onFrequently() {}
    })
}
