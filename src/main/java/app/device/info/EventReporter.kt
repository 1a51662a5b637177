/*
 * Masks a personal value and sends it to analytics at most once per scene code and value pair.
 * maskAndReport builds a cache key and checks it in RecordCache.records. If the key is there, it
 * logs the value fully starred and stops. Otherwise it records the key, picks a MaskHelper method
 * from the scene code prefix, then logs and sends the result through AnalyticsReporter. Each
 * PatchProxy.proxy call is checked first, and a result reporting isSupported replaces the local
 * logic.
 */
package app.device.info

import android.content.Context
import app.analytics.AnalyticsReporter
import app.privacy.log.PrivacyLogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject
import kotlin.math.max

object EventReporter {

    /**
     * 应用上下文
     */
    @JvmField
    var appContext: Context? = null

    /**
     * Passed to each PatchProxy.proxy call made on this object; null until assigned.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val logger: PrivacyLogger = PrivacyLogger.create("Information")

    fun maskAndReport(sceneCode: String, value: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(sceneCode, value), this, changeQuickRedirect, false, 9017, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value becomes empty, so null and "" share one cache key and are reported only
        // once between them.
        val safeValue = value ?: ""
        // For example, sceneCode "A01_x" with value "ab" gives the key "A01_x_ab".
        val cacheKey = "${sceneCode}_$safeValue"
        // 同一场景与取值只上报一次
        val containsResult = PatchProxy.proxy(arrayOf<Any?>(cacheKey), RecordCache, RecordCache.changeQuickRedirect, false, 8962, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        val cached = if (containsResult.isSupported) containsResult.result as Boolean else RecordCache.records.containsKey(cacheKey)
        if (cached) {
            logger.info("trace-ignore -> cacheSize=${RecordCache.instance.getCacheSize()} sceneCode=$sceneCode value=${MaskHelper.instance.maskAll(safeValue)}")
            return
        }
        synchronized(RecordCache) {
            if (!PatchProxy.proxy(arrayOf<Any?>(cacheKey), RecordCache, RecordCache.changeQuickRedirect, false, 8961, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                // The key is stored with a null value; only whether the key is present matters to
                // the check above.
                RecordCache.records.put(cacheKey, null)
            }
        }
        // Spaces become underscores before masking and reporting, so "a b" is masked and sent as
        // "a_b".
        val formattedValue = safeValue.replace(' ', '_')
        val maskResult = PatchProxy.proxy(arrayOf<Any?>(sceneCode, formattedValue), this, changeQuickRedirect, false, 9018, arrayOf<Class<*>>(String::class.java, String::class.java), String::class.java)
        val processedValue = if (maskResult.isSupported) {
            maskResult.result as String
        } else {
            // 按场景码前缀选择脱敏方式
            val fixedSceneCode = sceneCode.substring(0, max(sceneCode.indexOf("_"), 0))
            when (fixedSceneCode) {
                "A01" -> MaskHelper.instance.maskName(formattedValue)
                "A02" -> MaskHelper.instance.maskMobile(formattedValue)
                "A05" -> MaskHelper.instance.maskAddress(formattedValue)
                "A12" -> MaskHelper.instance.maskBirthday(formattedValue)
                "A13" -> MaskHelper.instance.maskWechat(formattedValue)
                "A14" -> MaskHelper.instance.maskQq(formattedValue)
                "C01" -> MaskHelper.instance.maskIdentityNumber(formattedValue)
                "D21" -> MaskHelper.instance.maskCompletely(formattedValue)
                "G09" -> MaskHelper.instance.maskIpAddress(formattedValue)
                else -> formattedValue
            }
        }

        logger.info("trace-report -> cacheSize=${RecordCache.instance.getCacheSize()} sceneCode=$sceneCode value=$processedValue")

        // The payload is a one-entry JSON object keyed by the full scene code, for example
        // {"A01_x":"*b"} for the value "ab".
        val data = JSONObject().apply { put(sceneCode, processedValue) }
        // When appContext is null nothing is sent, but the key stays recorded, so a repeat call
        // with the same pair is skipped.
        appContext?.let {
            AnalyticsReporter.report(it, "privacy", "information", "value", data.toString())
        }
    }

}
