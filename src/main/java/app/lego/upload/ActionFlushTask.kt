/*
 * Hands the optional callback to the client's marking sender, which reports the send's result
 * through it.
 */
package app.lego.upload

import app.lego.callback.LogCallback
import app.track.upload.LegoClient

/** Sends the client's action logs. */
internal class ActionFlushTask(private val client: LegoClient, private val callback: LogCallback?) : Runnable {
    override fun run() {
        client.markingSender.send(callback)
    }
}
