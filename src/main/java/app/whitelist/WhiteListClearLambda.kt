package app.whitelist

import j.a.d0

class WhiteListClearLambda {
    suspend operator fun invoke(scope: d0) {
        // Reloads the list and ignores every outcome, since all four callbacks do nothing.
        WhiteListManager.getInstance().loadWhiteList(object : WhiteListManager.WhiteListCallback {
            override fun onError() = Unit
            override fun onFailed() = Unit
            override fun onFrequently() = Unit
            override fun onSuccess() = Unit
        })
    }
}
