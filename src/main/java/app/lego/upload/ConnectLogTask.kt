package app.lego.upload

import app.track.upload.LegoClient

/** Sends the client's open-client logs. */
internal class ConnectLogTask(private val client: LegoClient) : Runnable {
    override fun run() {
        client.openClientSender?.send(null)
    }
}
