/*
 * Asks the shared WhiteListManager instance to load its white list, passing a callback whose four
 * outcomes all do nothing, so the result is ignored.
 */
package app.whitelist

import kotlinx.coroutines.CoroutineScope

class WhiteListClearLambda {
    suspend operator fun invoke(scope: CoroutineScope) {
        WhiteListManager.instance.loadWhiteList(object : WhiteListManager.WhiteListCallback {
            override fun onError() = Unit
            override fun onFailed() = Unit
            override fun onFrequently() = Unit
            override fun onSuccess() = Unit
        })
    }
}
