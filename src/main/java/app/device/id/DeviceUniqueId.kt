/*
 * Returns a device identifier. Without permission it returns a persisted incognito ID. Otherwise
 * it returns the ID cached in memory, the one stored in mapStore, or one migrated from the legacy
 * store, and it builds a new ID only when asked to include device data. A new ID is the uppercase
 * MD5 hex of a base ID joined with build properties and a fixed suffix. The base ID is taken from
 * the cached OAID, a synchronously requested OAID, ANDROID_ID or a random UUID, with a
 * time-and-random string as the last resort. The fields uniqueId, sessionId and incognitoDeviceId
 * cache results in memory, while mapStore keeps them across launches. Each method except
 * setUniqueIdForWebview first offers its call to PatchProxy and returns the patch result when the
 * patch handles it.
 */
package app.device.id

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import app.service.ResUtils
import app.service.DeviceUtil
import app.service.MathUtil
import app.service.ServiceLocator
import app.service.StringUtil
import app.device.info.BuildInfo
import app.device.info.DeviceIdHelper
import app.device.info.EventReporter
import app.device.info.PrefsHelper
import app.privacy.auth.PermissionAuthManager
import app.privacy.monitor.PrivacyMonitor
import app.web.listener.WebEmptyCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.qtoken.MsaSdkHelper
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

open class DeviceUniqueId : WebEmptyCallback {

    /**
     * In-memory copy of the resolved ID; an empty value means it still has to be loaded from
     * storage or generated.
     */
    @JvmField
    var uniqueId: String? = ""
    /**
     * Created lazily by getSessionId and kept only in memory, so a new instance gets a new one.
     */
    @JvmField
    var sessionId: String? = null

    override fun getUniqueId(): String? {
        // When a patch is installed for this method, PatchProxy runs it and its result is returned
        // instead of the body below.
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6254, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // Passing false means this path never generates a new ID: it returns the stored ID, the
        // incognito ID or the temporary not_get_imei ID.
        return resolveUniqueId(false)
    }

    /**
     * Memory cache for getIncognitoDeviceId; null means it has not been read from mapStore yet.
     */
    @JvmField
    var incognitoDeviceId: String? = null

    /**
     * Lookup order: incognito ID without permission, then the memory cache, then mapStore, then
     * the legacy store (copied into mapStore). When all are empty, false gives a persisted
     * temporary ID and true generates and stores a real one.
     */
    override fun resolveUniqueId(isIncludeImei: Boolean): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(if (isIncludeImei) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 6255, arrayOf<Class<*>>(Boolean::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }

        // 先检查权限状态
        val permissionAuthManager = PermissionAuthManager
        if (!permissionAuthManager.isGranted()) {
            // 无权限时返回隐身模式唯一ID（持久化存储）
            return getIncognitoDeviceId()
        }

        if (isIncludeImei) {
            // Reported on every permitted call with isIncludeImei true, even when a cached ID is
            // returned next.
            PrivacyMonitor.onUniqueIdRequested()
        }

        val stringUtil = ServiceLocator.stringUtil as StringUtil
        // The memory value wins over storage, so once it is set no store is read again.
        if (!stringUtil.isEmpty(uniqueId, false)) {
            return uniqueId
        }
        val mapStore = ServiceLocator.mapStore
        if (mapStore.contains(ZZ_UNIQUE_ID_TAG_OVERALL)) {
            uniqueId = mapStore.getString(ZZ_UNIQUE_ID_TAG_OVERALL, "")
        } else {
            // 从旧存储迁移
            val legacyStore = ServiceLocator.legacyStore
            if (legacyStore.contains(ZZ_UNIQUE_ID_TAG_OVERALL)) {
                uniqueId = legacyStore.getString(ZZ_UNIQUE_ID_TAG_OVERALL, "")
                // After the copy, mapStore.contains succeeds on later launches, so the legacy
                // store is no longer consulted.
                mapStore.putString(ZZ_UNIQUE_ID_TAG_OVERALL, uniqueId)
            }
        }
        // The loaded value can itself be empty, so emptiness is checked again after loading.
        if (stringUtil.isEmpty(uniqueId, false)) {
            if (!isIncludeImei) {
                // 不获取设备标识时使用临时ID
                var tempId = mapStore.getString(ZZ_UNIQUE_ID_TAG_OVERALL_TEMP, "")
                if (stringUtil.isEmpty(tempId, false)) {
                    // The session ID is 32 lowercase hex characters, so this gives not_get_imei
                    // followed by them. Storing it keeps the value fixed across launches even
                    // though the session ID changes.
                    tempId = "not_get_imei" + getSessionId()
                    mapStore.putString(ZZ_UNIQUE_ID_TAG_OVERALL_TEMP, tempId)
                }
                return tempId
            }
            // generateUniqueId returns null when no MD5 provider exists.
            uniqueId = generateUniqueId()
            // A value that isEmpty rejects stays in memory only and is not persisted.
            if (!(ServiceLocator.stringUtil as StringUtil).isEmpty(uniqueId, false)) {
                ServiceLocator.mapStore.putString(ZZ_UNIQUE_ID_TAG_OVERALL, uniqueId)
            }
            // Called after each generation, whether or not the ID was stored.
            setUniqueIdForWebview(uniqueId)
        }
        return uniqueId
    }

    // 获取隐身模式设备ID
    private fun getIncognitoDeviceId(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6259, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // 读取本地变量，如果为null则从存储读取
        if (incognitoDeviceId == null) {
            // Lookup order: the memory field, then the mapStore key, and a new value only when the
            // key yields null.
            val mapStore = ServiceLocator.mapStore
            var fId = mapStore.getString("INCOGNITO_DEVICE_ID", null)
            if (fId == null) {
                // 生成incognito_id
                val sSessionId = getSessionId()!!
                // Example: a 32-character session ID keeps its last 22 characters, giving
                // incognito_ followed by 22 hex characters. An ID of 10 characters or fewer is
                // used whole.
                val sSubSessionId = if (sSessionId.length > 10) {
                    sSessionId.substring(10)
                } else {
                    sSessionId
                }
                fId = "incognito_$sSubSessionId"
                // Persisting keeps the incognito ID across restarts, where a new session ID would
                // otherwise produce a different one.
                mapStore.putString("INCOGNITO_DEVICE_ID", fId)
            }
            incognitoDeviceId = fId
        }
        return incognitoDeviceId
    }

    private fun generateUniqueId(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6256, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        val deviceId = getBaseDeviceId()
        val combinedDeviceInfo = generateCombinedDeviceInfo()
        // Example shape: baseId_board-brand-arm64-v8a-device-id-manufacturer-model-product
        // followed by the fixed suffix. md5 turns this into 32 uppercase hex characters.
        val source = deviceId + "_" + combinedDeviceInfo + "_02:00:00:00:00:00_02:00:00:00:00:00"
        return md5(source)
    }

    // 依次尝试：缓存的OAID、同步请求的OAID、ANDROID_ID，最后用时间和随机数
    private fun getBaseDeviceId(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6251, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // A non-empty cached OAID is returned at once, and every other source is skipped.
        var deviceId = getCachedOaid()
        if (TextUtils.isEmpty(deviceId)) {
            val context = (ServiceLocator.appInfo as ResUtils).getAppContext()
            // A patch registered on PrefsHelper for this lookup supplies the OAID directly, and
            // the SDK request is skipped.
            val oaidPatch = PatchProxy.proxy(arrayOf<Any?>(context), PrefsHelper.instance, PrefsHelper.changeQuickRedirect, false, 8986, arrayOf<Class<*>>(Context::class.java), String::class.java)
            if (oaidPatch.isSupported) {
                deviceId = oaidPatch.result as String?
            } else if (PermissionAuthManager.isGranted()) {
                deviceId = null
                val group = MsaSdkHelper.requestTokenSync(context.applicationContext)
                if (group != null) {
                    val oaid = group.getOAID()
                    if (!TextUtils.isEmpty(oaid)) {
                        PrefsHelper.instance.getPrefs(context).edit().putString(RALSAVEX_UNIQUE_ID_Q_OAID, oaid).apply()
                        PrefsHelper.cachedOaid = oaid!!
                        PrefsHelper.oaid = oaid
                        EventReporter.maskAndReport("G04_00", oaid)
                        deviceId = oaid
                    }
                }
            } else {
                deviceId = null
            }
            // Reached both when the SDK gave no OAID and when permission is missing.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getAndroidIdOrUuid()
                if (TextUtils.isEmpty(deviceId)) {
                    // Last resort, shaped like 1712345678901-54321-42: wall-clock millis, millis
                    // since boot, and a number from 0 to 999.
                    val builder = StringBuilder().append(System.currentTimeMillis()).append('-')
                        .append(SystemClock.elapsedRealtime()).append('-')
                    val mathUtil = ServiceLocator.mathUtil
                    val randomPatch = PatchProxy.proxy(arrayOf<Any?>(0, 999), mathUtil, MathUtil.changeQuickRedirect, false, 6059, arrayOf<Class<*>>(Int::class.java, Int::class.java), Int::class.java)
                    val random = if (randomPatch.isSupported) {
                        randomPatch.result as Int
                    } else {
                        (Math.random() * (999 - 0) + 0 + 0.5).toInt()
                    }
                    deviceId = builder.append(random).toString()
                }
            }
        }
        return deviceId
    }

    private fun getCachedOaid(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6248, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        val context = (ServiceLocator.appInfo as ResUtils).getAppContext()
        val oaidPatch = PatchProxy.proxy(arrayOf<Any?>(context), PrefsHelper.instance, PrefsHelper.changeQuickRedirect, false, 8987, arrayOf<Class<*>>(Context::class.java), String::class.java)
        if (oaidPatch.isSupported) {
            return oaidPatch.result as String?
        }
        // Without permission it returns an empty string, which sends getBaseDeviceId on to its own
        // permission check.
        if (!PermissionAuthManager.isGranted()) {
            return ""
        }
        // 内存中没有时从本地缓存读取OAID
        if (PrefsHelper.cachedOaid.isEmpty()) {
            val string = PrefsHelper.instance.getPrefs(context).getString(RALSAVEX_UNIQUE_ID_Q_OAID, "")
            PrefsHelper.cachedOaid = string ?: ""
        }
        if (PrefsHelper.cachedOaid.isNotEmpty()) {
            // Reported on every call that finds an OAID, not only on the first read.
            EventReporter.maskAndReport("G04_00", PrefsHelper.cachedOaid)
        }
        return PrefsHelper.cachedOaid
    }

    private fun getAndroidIdOrUuid(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6252, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        val deviceInfo = ServiceLocator.deviceInfo as DeviceUtil
        // Resolved while holding the DeviceUtil instance's monitor, which serializes this lookup
        // with other code that synchronizes on the same object.
        var androidId: String? = synchronized(deviceInfo) {
            val androidIdPatch = PatchProxy.proxy(arrayOf<Any?>(), deviceInfo, DeviceUtil.changeQuickRedirect, false, 5903, arrayOf<Class<*>>(), String::class.java)
            if (androidIdPatch.isSupported) {
                androidIdPatch.result as String?
            } else {
                DeviceIdHelper.instance.resolveAndroidId((ServiceLocator.appInfo as ResUtils).getAppContext())
            }
        }
        // 忽略无效的ANDROID_ID
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c" == androidId) {
            // The UUID is not saved here, so each call yields a different one; the ID stays stable
            // only because resolveUniqueId stores the hashed result.
            androidId = UUID.randomUUID().toString()
        }
        return androidId
    }

    private fun generateCombinedDeviceInfo(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6258, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // The parts are joined with '-'. The ABI segment is a fixed string and is not read from
        // Build.
        return Build.BOARD + "-" +
                BuildInfo.instance.getBrand() + "-" +
                "arm64-v8a" + "-" +
                Build.DEVICE + "-" +
                Build.ID + "-" +
                BuildInfo.instance.getManufacturer() + "-" +
                BuildInfo.instance.getModel() + "-" +
                Build.PRODUCT
    }

    private fun md5(value: String): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 6257, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // A missing MD5 provider yields null instead of an exception.
        val instance: MessageDigest? = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
        if (instance == null) {
            return null
        }
        instance.update(value.toByteArray(Charset.defaultCharset()))
        val bytes = instance.digest()
        val builder = StringBuilder()
        for (b in bytes) {
            // Masking with 0xff maps a negative byte into 0..255. Values up to 15 get a leading
            // zero so each byte gives two hex digits; for example 0x0a becomes 0a.
            val v = b.toInt() and 0xff
            if (v <= 15) {
                builder.append("0")
            }
            builder.append(Integer.toHexString(v))
        }
        // MD5 yields 16 bytes, so the string has 32 characters and the 64-character cut below does
        // not shorten it.
        var result = builder.toString().uppercase(Locale.getDefault())
        if (result.length > 64) {
            result = result.substring(0, 64)
        }
        return result
    }

    /**
     * Runs under this object's monitor and hands the ID to PatchProxy.
     */
    @Synchronized
    private fun setUniqueIdForWebview(id: String?) {
        PatchProxy.proxy(arrayOf<Any?>(id), this, changeQuickRedirect, false, 6250, arrayOf<Class<*>>(String::class.java), Void.TYPE)
    }

    fun getSessionId(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 6253, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        var sessionId1 = this.sessionId
        if (TextUtils.isEmpty(sessionId1)) {
            // Example: a random UUID is lowercased and its four dashes are removed, leaving 32 hex
            // characters.
            sessionId1 = UUID.randomUUID().toString().lowercase(Locale.getDefault()).replace("-", "")
            this.sessionId = sessionId1
        }
        return sessionId1
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Key for the persisted unique ID, used in both mapStore and the legacy store.
         */
        private const val ZZ_UNIQUE_ID_TAG_OVERALL = "RALSAVEX_UNIQUE_ID"
        /**
         * Key for the temporary not_get_imei ID returned when device data may not be read.
         */
        private const val ZZ_UNIQUE_ID_TAG_OVERALL_TEMP = "RALSAVEX_UNIQUE_ID_TEMP"
        /**
         * Prefs key under which a fetched OAID is cached.
         */
        private const val RALSAVEX_UNIQUE_ID_Q_OAID = "RALSAVEX_UNIQUE_ID_Q_OAID"
    }
}
