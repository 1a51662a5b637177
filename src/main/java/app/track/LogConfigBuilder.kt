package app.track

import android.content.Context
import app.track.upload.LegoClient
import com.meituan.robust.ChangeQuickRedirect

/**
 * Settings of an event-log client. The initializer and the client name some settings differently;
 * each pair below is one setting.
 */
class LogConfigBuilder(context: Context) {
    val appContext: Context = context.applicationContext ?: context

    var appName: String? = null
    var productorId: String? = null
    var channel: String? = null
    var uniqueId: String? = null
    var extraInfo: Any? = null
    var testMode: Boolean = false
    var reportOptions: Any? = null
    var commonParams: Any? = null
    var callback: Any? = null
    var logTag: String? = null
    var sessionId: String? = null
    var sessionKey: String? = null
    var enabled: Boolean = false
    var verbose: Boolean = false
    var debug: Boolean = false
    var realtime: Boolean = false
    var uid: String? = null
    var deviceId: String? = null
    var deviceQId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var lastSendTime: Long = 0L
    var sslEnabled: Boolean = false

    /** Name of the log directory. */
    var dirName: String? = null
    var logName: String?
        get() = dirName
        set(value) { dirName = value }

    /** Address the action ("marking") logs are sent to. */
    var sendUrl: String? = null
    var cokeUrl: String?
        get() = sendUrl
        set(value) { sendUrl = value }

    /** Address the open-client logs are sent to. */
    var openClientSendUrl: String? = null
    var bloodUrl: String?
        get() = openClientSendUrl
        set(value) { openClientSendUrl = value }

    /** Least time between two sends, in ms. */
    var sendInterval: Long = 0L
    var sendTimeout: Long
        get() = sendInterval
        set(value) { sendInterval = value }

    fun build(): LegoClient = LegoClient(this)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
