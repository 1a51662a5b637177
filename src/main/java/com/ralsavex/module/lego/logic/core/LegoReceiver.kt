/*
 * Reacts to connectivity broadcasts. When the active network is connected, it tells every
 * LegoClient to start sending logs. Other actions are ignored, as are null or empty ones.
 */
package com.ralsavex.module.lego.logic.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils
import app.lego.log.LegoLogger
import app.track.upload.LegoClient

class LegoReceiver : BroadcastReceiver() {

    private val tag: String = LegoLogger.tagFor(LegoReceiver::class.java)

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // isEmpty covers both a null intent and a null action, so a missing action returns early.
        if (TextUtils.isEmpty(action)) {
            return
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
            reportInNetState(context)
        }
    }

    //region 上报在线状态
    private fun reportInNetState(context: Context) {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = cm?.activeNetworkInfo
            // A null manager or null network info makes this false, so nothing is sent.
            if (networkInfo?.isConnected == true) {
                val clients = LegoClient.getAllClients()
                for (client in clients) {
                    client.startSendLog(24)
                }
            }
        } catch (e: Throwable) {
            // ignore
        }
    }
    //endregion

}
