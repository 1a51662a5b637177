/*
 * Turns prefetch events into log lines; reportHit is the cache-hit form of trace.
 */
package app.network.cookie

import app.log.Logger

class PrefetchTrace {
    companion object {
        fun trace(actionType: String?, params: Map<String, String?>?) {
            Logger.log("[WebPrefetch#Trace] trace, actionType=$actionType params=$params")
        }

        fun reportHit(
            ajaxUrl: String,
            webUrl: String?,
            hitMode: String,
            waitingMs: Long? = null
        ) {
            val params =
                mutableMapOf("ajaxUrl" to ajaxUrl, "webUrl" to webUrl, "hitMode" to hitMode)
            // Only the waiting path passes a time, so instant hits log no waitingMs key.
            waitingMs?.let {
                params["waitingMs"] = it.toString()
            }
            trace("hitPrefetchCache", params)
        }
    }
}
