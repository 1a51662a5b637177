/*
 * Turns trace events into info log lines under the tag WebPrerender#Trace, with the action type
 * and its string parameter map written into the message.
 */
package app.prerender.queue

class PrerenderTracer {
    companion object {

        fun trace(actionType: String, params: Map<String, String>) {
            PrerenderLogger.logInfo(
                "WebPrerender#Trace",
                "trace, actionType=$actionType params=$params"
            )
            // only touches the manager object, which initializes it
            WebPrerenderManager
        }


        fun reportRenderException(
            originalUrl: String,
            renderTimeCostMs: Long,
            totalTimeCostMs: Long,
            error: String?
        ) {
            // The map holds only strings, so the two durations are sent as decimal text and a null
            // error as an empty string.
            trace(
                "renderException", mutableMapOf(
                    "originalUrl" to originalUrl,
                    "renderTimeCostMs" to renderTimeCostMs.toString(),
                    "totalTimeCostMs" to totalTimeCostMs.toString(),
                    "error" to (error ?: "")
                )
            )
        }

    }
}
