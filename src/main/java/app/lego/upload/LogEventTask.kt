package app.lego.upload

import app.track.upload.LegoClient

/** Writes one action log of the client, its extra parameters joined to the event's data. */
internal class LogEventTask(
    private val client: LegoClient,
    private val pageType: String,
    private val actionType: String,
    private val cateId: String?,
    private val data: Map<String, String>
) : Runnable {
    override fun run() {
        val dataPool = LinkedHashMap<String, String>(client.getExtraParams())
        dataPool.putAll(data)
        client.logFlusher.writeLog(LegoLogEntry.create(client.getUid(), pageType, actionType, cateId, dataPool, false))
    }
}
