/*
 * Holds one logging client's settings and routes action logs to a background handler thread.
 * Main-process instances are kept in a shared companion registry, keyed by an elapsed-realtime id.
 * Construction copies builder values into atomic fields and builds the store, network client,
 * gate, writer and one or two senders. In the main process it then registers the client, refusing
 * a second client for the same log directory, and posts an initial send. writeLog forwards logs
 * from sub processes to LegoService through an Intent, while in the main process it posts a
 * LogEventTask. startSendLog posts an ActionFlushTask, and every task runs one at a time on this
 * client's single handler thread.
 */
package app.track.upload

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.text.TextUtils
import app.track.LogConfigBuilder
import app.track.listener.ClientListener
import app.lego.callback.LogCallback
import app.lego.log.LegoLogger
import app.lego.upload.ActionFlushTask
import app.lego.upload.ActionLogGate
import app.lego.upload.CommonParams
import app.lego.upload.ConnectLogTask
import app.lego.upload.LegoNetworkClient
import app.lego.upload.LogEventTask
import app.lego.upload.LogSender
import app.lego.upload.LogWriter
import app.lego.upload.PrefsStore
import app.track.state.LogStateListener
import com.ralsavex.module.lego.logic.core.LegoReceiver
import com.ralsavex.module.lego.logic.core.LegoService
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import ui.dialog.config.DialogConfig

class LegoClient(builder: LogConfigBuilder) {

    /**
     * Registry shared by every client in the process; reads and writes of clients go through lock.
     */
    companion object LegoClientRegistry {
        private val clients: MutableMap<String, LegoClient> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { mutableMapOf() }
        private val lock = Any()
        /**
         * Ensures the connectivity receiver is registered once per process, however many clients
         * are built.
         */
        private val receiverRegistered = AtomicBoolean(false)

        /**
         * A null or empty id returns null without touching the map.
         */
        fun getClient(uniqueId: String?): LegoClient? {
            if (uniqueId.isNullOrEmpty()) return null
            return synchronized(lock) { clients[uniqueId] }
        }

        /**
         * Returns a snapshot copy, so callers can iterate without holding lock while other clients
         * register.
         */
        fun getAllClients(): Array<LegoClient> {
            synchronized(lock) {
                return clients.values.toTypedArray()
            }
        }

        /**
         * Unlike getAllClients, this hands out the live map itself, not a copy, and does not take
         * lock.
         */
        fun getClientMap(): MutableMap<String, LegoClient> {
            return clients
        }

        /** The app's version code as text, the version web pages are told; "" when the package cannot be read. */
        @JvmStatic
        fun getAPPVersionCodeForWeb(context: android.content.Context): String = try {
            androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Nanosecond reading of the elapsed-realtime clock as text, used as the registry key and as
     * the fallback directory name.
     */
    private val uniqueId = SystemClock.elapsedRealtimeNanos().toString()
    /**
     * With no dirName in the builder, logDir is named after uniqueId, so it changes on every
     * construction.
     */
    private val dirName: String = (builder.dirName ?: uniqueId)
    val logger: LegoLogger = LegoLogger().apply { tagPrefix = dirName }
    private val tag: String = LegoLogger.tagOf(LegoClient::class.java)
    val context: Context = builder.appContext
    val logDir: File = File(context.filesDir, dirName)
    /**
     * Values are set by applyBuilderConfig and read from other threads, such as the handler
     * thread, through these atomic holders without further locking.
     */
    private val appName = AtomicReference("demoapp")
    private val sessionId = AtomicReference("")
    private val sessionKey = AtomicReference("")
    private val openClientSendUrl = AtomicReference("")
    private val sendUrl = AtomicReference("")
    private val enabled = AtomicReference(false)
    private val verbose = AtomicReference(false)
    private val sendInterval = AtomicReference(0L)
    private val lastSendTime = AtomicReference(0L)
    private val realtime = AtomicReference(false)
    private val uid = AtomicReference("0")
    private val deviceId = AtomicReference("")
    private val deviceQId = AtomicReference("")
    private val latitude = AtomicReference(0.0)
    private val longitude = AtomicReference(0.0)
    private val extraParamMap: LinkedHashMap<String, String> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkedHashMap<String, String>() }
    private val extraParamsLock = Any()
    /**
     * Created on first use; one HandlerThread per client, so posted tasks run in the order they
     * were posted.
     */
    private val logHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        HandlerThread("${builder.dirName}_handler_thread").apply { start() }.let { ht -> Handler(ht.looper) }
    }
    private val pendingLogs: MutableList<LogCallback> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { mutableListOf() }
    private val pendingLogsLock = Any()
    private val listeners: MutableList<ClientListener> by lazy { mutableListOf() }
    private val listenersLock = Any()
    var stateListener: LogStateListener? = null
    internal val fileWriter: PrefsStore
    internal val config: LegoNetworkClient
    internal val recoveryChecker: ActionLogGate
    internal val logFlusher: LogWriter
    internal val markingSender: LogSender
    internal val openClientSender: LogSender?

    /** Until this time (ms) every written log is sent at once; 0 when not set. */
    @Volatile
    var reportImmediatelyEndTimestamp: Long = 0L

    init {
        // Runs before any collaborator receives this, so the atomic fields already hold builder
        // values. No listener can have been added yet, so its callbacks reach none here.
        applyBuilderConfig(builder)
        val commonParams = CommonParams(this)
        fileWriter = PrefsStore(context, dirName, logger)
        config = LegoNetworkClient(logger, builder.sslEnabled)
        recoveryChecker = ActionLogGate(this)
        logFlusher = LogWriter(this)
        // The provider reads sendUrl on each call, so a later applyBuilderConfig with a new URL
        // takes effect without rebuilding the sender.
        markingSender = LogSender(this, logger, "marking.txt", "markingdir", "marking.zip", 2, commonParams, object : LogSender.SendUrlProvider {
            override fun getSendUrl(): String = this@LegoClient.sendUrl.get()
        })
        // Exists only when the builder gives a non-empty URL; when it is null, ConnectLogTask is
        // never posted.
        openClientSender = builder.openClientSendUrl?.let { url ->
            if (url.isEmpty()) null else LogSender(this, logger, "openclient.txt", "openclientdir", "openclient.zip", 1, commonParams, object : LogSender.SendUrlProvider {
                override fun getSendUrl(): String = openClientSendUrl.get()
            })
        }
        logger.info(tag, "LegoV2 has init  !!!!!!!!!!!!")
        // Only the main process registers the client and sends logs
        if (DialogConfig.defaults.isMainProcess(context)) {
            // The duplicate check and the insert share one lock, so two clients with the same
            // logDir cannot both pass. When the check throws, this instance is left out of the
            // registry.
            synchronized(LegoClientRegistry.lock) {
                LegoClientRegistry.clients.values
                    .toMutableList()
                    .firstOrNull { client ->
                        client.logDir.absolutePath == logDir.absolutePath
                    }
                    ?.let { throw IllegalArgumentException("LegoClient with logDir [${logDir.name}] has already registered") }
                LegoClientRegistry.clients[uniqueId] = this
            }
            if (receiverRegistered.compareAndSet(false, true)) {
                context.registerReceiver(LegoReceiver(), IntentFilter().apply {
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                })
            }
            if (openClientSender != null) {
                logHandler.post(ConnectLogTask(this))
            }
            // Code 1 is logged as "init"; this queues the first flush right after construction.
            startSendLog(1)
        }
    }

    fun getExtraParams(): LinkedHashMap<String, String> {
        return extraParamMap
    }

    fun getDeviceId(): String {
        return deviceId.get()
    }

    fun getDeviceQId(): String {
        return deviceQId.get()
    }

    fun getHandler(): Handler {
        return logHandler
    }

    fun getSessionId(): String {
        return sessionId.get()
    }

    fun getRealtime(): Boolean {
        return realtime.get()
    }

    fun getSendInterval(): Long {
        return sendInterval.get()
    }

    fun getLastSendTime(): Long {
        return lastSendTime.get()
    }

    fun getListeners(): Array<ClientListener> {
        synchronized(listenersLock) {
            return listeners.toTypedArray()
        }
    }

    fun getUid(): String {
        return uid.get()
    }

    fun getEnabled(): Boolean {
        return enabled.get()
    }

    /**
     * Sub processes never flush. The code selects the label only for the debug log, so unknown
     * codes still post a flush.
     */
    fun startSendLog(from: Int, callback: LogCallback? = null) {
        if (!DialogConfig.defaults.isMainProcess(context)) {
            logger.debug(tag, "send log from sub process, ignore")
            return
        }
        // A network-recovery trigger (24) goes ahead only when the gate reports enough time has
        // passed; other codes skip the check.
        if (from == 24 && !recoveryChecker.isOverTime(context)) {
            logger.debug(tag, "send log from network recover, but not over time")
            return
        }
        val fromName = when (from) {
            11 -> "sendLogAfter"
            0 -> "default"
            24 -> "networkRecover"
            1 -> "init"
            10 -> "writeLog"
            else -> "unknown"
        }
        logger.debug(tag, "startSendLog from=$fromName")
        // The flush runs on the handler thread, after any task posted earlier, and the callback is
        // handed to it.
        logHandler.post(ActionFlushTask(this, callback))
    }

    /**
     * Null or empty strings keep the previous value, while the booleans and numbers are always
     * overwritten. For example, builder.uid "" stores "0" and calls onUidChanged("0"). Uid and
     * location listeners fire on every call, but device-id listeners fire only when a device id is
     * given.
     */
    fun applyBuilderConfig(builder: LogConfigBuilder) {
        logger.logTag = builder.logTag
        builder.appName?.takeIf { it.isNotEmpty() }?.let { appName.set(it) }
        builder.sessionId?.takeIf { it.isNotEmpty() }?.let { sessionId.set(it) }
        builder.sessionKey?.takeIf { it.isNotEmpty() }?.let { sessionKey.set(it) }
        builder.openClientSendUrl?.takeIf { it.isNotEmpty() }?.let { openClientSendUrl.set(it) }
        builder.sendUrl?.takeIf { it.isNotEmpty() }?.let { sendUrl.set(it) }
        enabled.set(builder.enabled)
        verbose.set(builder.verbose)
        sendInterval.set(builder.sendInterval)
        realtime.set(builder.realtime)
        val uid = builder.uid?.takeIf { it.isNotEmpty() } ?: "0"
        this.uid.set(uid)
        getListeners().forEach { listener -> listener.onUidChanged(uid) }
        builder.deviceId?.takeIf { it.isNotEmpty() }?.let {
            deviceId.set(it)
            getListeners().forEach { l -> l.onDeviceIdChanged(it) }
        }
        builder.deviceQId?.takeIf { it.isNotEmpty() }?.let { deviceQId.set(it) }
        // A missing coordinate becomes 0.0, and listeners still receive it.
        val lat = builder.latitude ?: 0.0
        val lng = builder.longitude ?: 0.0
        latitude.set(lat)
        longitude.set(lng)
        getListeners().forEach { l -> l.onLocationChanged(lat, lng) }
        lastSendTime.set(builder.lastSendTime)
    }

    fun writeLog(pageType: String?, actionType: String?, cateId: String?, dataPoolArr: Map<String?, String?>?) {
        // Logs without both a page type and an action type are dropped with only an info line.
        if (pageType.isNullOrEmpty() || actionType.isNullOrEmpty()) {
            logger.info(tag, "invalid params")
            return
        }
        // Drops empty keys and flattens line breaks so every value stays on one line
        val normalized: HashMap<String, String> = dataPoolArr
            ?.filter { !it.key.isNullOrEmpty() }
            ?.map { it.key!! to (it.value?.replace('\n', ' ')?.replace('\r', ' ') ?: "") }
            ?.toMap(HashMap<String, String>())
            ?: HashMap()
        if (!DialogConfig.defaults.isMainProcess(context)) {
            // Sub processes hand the log over to the service running in the main process
            logger.debug(tag, "write log, sub process")
            // The HashMap travels as a Serializable extra. The extras carry this client's id and
            // the log fields, together with 292 under action_name.
            val intent = Intent(context, LegoService::class.java).apply {
                putExtra("lego_client_unique_id", uniqueId)
                putExtra("actionlog_pagetype", pageType)
                putExtra("actionlog_actiontype", actionType)
                putExtra("lego_cateid", cateId)
                putExtra("actionlog_datapool", normalized)
                putExtra("action_name", 292)
            }
            // If the service cannot be started, the exception is caught and logged, and this log
            // is not delivered.
            try {
                context.startService(intent)
            } catch (e: Throwable) {
                logger.error(e, tag, "startService error")
            }
            return
        }
        // In the main process the log is queued on the handler thread, so it is ordered with
        // flushes posted by startSendLog.
        logHandler.post(LogEventTask(this, pageType, actionType, cateId, normalized))
    }

    /**
     * Overwrites any existing values under these keys. Page and action types may be stored as
     * null, while lego_devqid is added only when a device QId is set.
     */
    fun putCommonParams(logMap: MutableMap<String, String?>, pageType: String?, actionType: String?) {
        logMap["actionlog_pagetype"] = pageType
        logMap["actionlog_actiontype"] = actionType
        logMap["uid"] = getUid()
        logMap["lego_devid"] = getDeviceId()
        if (!TextUtils.isEmpty(getDeviceQId())) {
            logMap["lego_devqid"] = getDeviceQId()
        }
    }
}
