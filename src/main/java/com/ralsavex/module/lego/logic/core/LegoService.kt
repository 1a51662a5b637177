/*
 * Handles Intents on BaseService's worker thread. It reads the extras, and only action code 292
 * causes a log write. In that case it finds the LegoClient by its unique id and passes it page
 * type, action type, category id and the data map.
 */
package com.ralsavex.module.lego.logic.core

import android.content.Intent
import app.lego.log.LegoLogger
import app.track.upload.LegoClient

class LegoService : BaseService("LegoService") {

    private val tag: String = LegoLogger.tagFor(LegoService::class.java)

    override fun handleIntent(intent: Intent) {
        try {
            // A missing extras bundle ends handling with nothing written.
            val extras = intent.extras ?: return
            // The default of -1 means a missing key never matches 292.
            val actionName = extras.getInt("action_name", -1)

            if (actionName == 292) {
                val clientID = extras.getString("lego_client_unique_id")
                val pageType = extras.getString("actionlog_pagetype")
                val actionType = extras.getString("actionlog_actiontype")
                val cateId = extras.getString("lego_cateid")
                val promaryMapObject = extras.getSerializable("actionlog_datapool")
                // The safe cast yields null when the serializable is absent or is not a HashMap,
                // and that null map is still passed on.
                val promaryMap = promaryMapObject as? HashMap<String?, String?>

                // If no client matches the id, writeLog is skipped.
                val client = LegoClient.getClient(clientID)
                client?.writeLog(
                    pageType, actionType, cateId,
                    promaryMap
                )
            }
        } catch (e: Throwable) {
            // ignore
        }
    }

}
