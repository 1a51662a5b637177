/*
 * Sends analytics events via AnalyticsReporter from alternating key/value strings or from a caller
 * map, adding ABContent whenever BatteryKey.abContent() returns non-null.
 */
package app.trace

import android.text.TextUtils
import app.analytics.AnalyticsReporter
import app.log.Logger
import com.ralsavex.zpm.ZPMManager

object LegoReporter {

    /**
     * params按key、value交替传入
     */
    fun reportParams(fapp: String?, funcId: String?, vararg params: String) {
        // An odd length throws only in debug; otherwise the loop drops the trailing unpaired key,
        // e.g. ("a","1","b") reports only a=1.
        if (ZPMManager.debugEnabled && params.size % 2 == 1) {
            Logger.log("LegoUtils -> invalid params length")
            throw RuntimeException("invalid params length")
        }
        val paramsMap = HashMap<String, String>()
        if (params.isNotEmpty()) {
            var i = 0
            while (i < params.size - 1) {
                val key = params[i]
                val value = params[i + 1]
                // Pairs with an empty key or value are skipped; a repeated key keeps its last
                // value.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    paramsMap[key] = value
                }
                // In debug a uid key aborts the whole report, even after its pair was stored.
                if (ZPMManager.debugEnabled && "uid".equals(key, true)) {
                    throw RuntimeException("lego trace key 'uid' is sensitive, please replace with other key")
                }
                i += 2
            }
        }
        val ab = BatteryKey.abContent()
        if (ab != null) {
            // Overwrites any ABContent pair passed in params.
            paramsMap["ABContent"] = ab
        }
        AnalyticsReporter.report(ZPMManager.getApplication(), fapp, funcId, paramsMap)
    }

    /**
     * Adds ABContent to the caller's own map. A null value is sent as "".
     */
    fun reportMap(fapp: String?, funcId: String?, paramsMap: MutableMap<String, in String>) {
        val ab = BatteryKey.abContent()
        if (ab != null) {
            paramsMap["ABContent"] = ab
        }
        // Values go out through toString, which is why the in-projected map may hold non-String
        // values.
        AnalyticsReporter.report(ZPMManager.getApplication(), fapp, funcId, paramsMap.mapValues { it.value?.toString() ?: "" })
    }

}
