/*
 * Runs each start Intent off the main thread. onCreate starts a named HandlerThread and a handler
 * on its looper. onStartCommand routes through onStart, which posts the Intent as a message. The
 * handler then passes it to handleIntent. Intents are handled one at a time, in the order they
 * arrive. onCreate must run before any start or destroy call, because those calls use the non-null
 * assertions.
 */
package com.ralsavex.module.lego.logic.core

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message

abstract class BaseService(
    val serviceName: String
) : Service() {

    /**
     * Volatile because the looper is written in onCreate and read later.
     */
    @Volatile
    private var looper: Looper? = null

    @Volatile
    private var serviceHandler: ServiceHandler? = null

    override fun onCreate() {
        super.onCreate()
        val thread = HandlerThread("Service[$serviceName]")
        thread.start()

        looper = thread.looper
        serviceHandler = ServiceHandler(looper!!)
    }

    override fun onDestroy() {
        // quit() stops the loop, so messages still queued are not handled.
        looper!!.quit()
    }

    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent, startId: Int) {
        val msg = serviceHandler!!.obtainMessage()
        // startId is stored in arg1, but handleMessage reads only obj.
        msg.arg1 = startId
        msg.obj = intent
        serviceHandler!!.sendMessage(msg)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        onStart(intent, startId)
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // just to deliver a null Intent.
        return Service.START_NOT_STICKY
    }

    abstract fun handleIntent(intent: Intent)

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private inner class ServiceHandler internal constructor(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            handleIntent(msg.obj as Intent)
        }
    }
}
