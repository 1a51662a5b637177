/*
 * Answers web page requests for device details and for two network configuration values.
 * getDeviceInfo runs collection on the IO dispatcher and then replies on the main thread: code "0"
 * with the result, or "-2" if collection threw. getDeviceInfoRespVo puts identifiers, OS and
 * handset fields, network type, a root verdict and location into one response object. The OAID,
 * SDK version and root checks run only when ProbeSwitch is enabled; otherwise they fall back to
 * "", 0 and "F". The OAID is stored in PrefsHelper, so the SDK is queried only while no OAID is
 * stored.
 */
package app.deviceinfo

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.device.info.BuildInfo
import app.device.info.DeviceIdHelper
import app.device.info.EventReporter
import app.device.info.PrefsHelper
import app.device.info.ShellExecutor
import app.device.probe.ProbeSwitch
import app.rn.bridge.BridgeRoute
import app.ipv6.IPv6Module
import app.service.ServiceLocator
import app.platform.module.webview.container.AppConfig
import webview.ability.BridgeHandlerAnnotation
import webview.ability.BridgeMethodAnnotation
import app.kraken.bridge.JsAbility
import app.kraken.bridge.JsBridgeRequest
import com.ralsavex.module.qtoken.MsaSdkHelper
import com.ralsavex.module.webview.common.model.DeviceInfoRespVo
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取设备信息
 */
@BridgeRoute
@BridgeHandlerAnnotation
class DeviceInfoBridge : JsAbility() {

    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun getDeviceInfo(req: JsBridgeRequest<InvokeParam>) {
        
        // Collection reads files, starts a shell process and makes a synchronous SDK call, so it
        // runs off the main thread, and any Throwable it raises becomes a null result.
        launch(Dispatchers.IO) {
            val result: DeviceInfoRespVo? = try {
                getDeviceInfoRespVo(req.jsContainer.getContext())
            } catch (e: Throwable) {
                // ignore
                null
            }
            // The reply is sent from the main dispatcher, after collection has finished or failed.
            withContext(Dispatchers.Main) {
                if (result == null) {
                    req.completeLegacy("-2")
                    return@withContext
                }
                req.completeLegacyWithVarargs("0", "success", "result", result)
            }
        }
    }

    @BridgeMethodAnnotation(param = InvokeParam::class)
    fun getExternalNetworkIPAddress(req: JsBridgeRequest<InvokeParam>) {
        
        // Both values come directly from IPv6Module under the keys "ipv4" and "ipv6", and no
        // network lookup happens in this method.
        req.complete(
            0,
            "success",
            "ipv4",
            IPv6Module.getConfigUrl(),
            "ipv6",
            IPv6Module.getStatusUrl()
        )
    }

    companion object {

        @JvmStatic
        fun getDeviceInfoRespVo(context: Context): DeviceInfoRespVo {
            val info = DeviceInfoRespVo.DeviceInfo()
            // imei and mac are always set to these fixed literals and are never read from the
            // device.
            info.imei = ""
            info.mac = "02:00:00:00:00:00"

            // 获取androidId
            val androidId = DeviceIdHelper.instance.resolveAndroidId(context)
            info.androidId = androidId

            // 获取oaid
            val oaid: String
            if (!ProbeSwitch.isEnabled()) {
                oaid = ""
            } else {
                // request the OAID once and cache it
                if (PrefsHelper.oaid.length == 0) {
                    // If the SDK returns null or an empty OAID, nothing is stored, so the next
                    // call asks again.
                    val group = MsaSdkHelper.requestTokenSync(context.applicationContext)
                    if (group != null && !TextUtils.isEmpty(group.getOAID())) {
                        PrefsHelper.oaid = group.getOAID()!!
                    }
                }
                // The report is sent on every call that has a stored OAID, not only on the call
                // that fetched it.
                if (PrefsHelper.oaid.length > 0) {
                    EventReporter.maskAndReport("G04_00", PrefsHelper.oaid)
                }
                oaid = PrefsHelper.oaid
            }
            info.oaid = oaid

            //deviceType
            info.deviceType = "android" // deviceType

            // deviceVersion
            val androidVersion: Int
            // With probing off, deviceVersion is reported as "0" and no event is sent.
            if (!ProbeSwitch.isEnabled()) {
                androidVersion = 0
            } else {
                androidVersion = Build.VERSION.SDK_INT
                EventReporter.maskAndReport("G07_00", androidVersion.toString())
            }
            info.deviceVersion = "" + androidVersion

            // deviceBuildVersion
            info.deviceBuildVersion = Build.ID

            // handsetMarker
            info.handsetMarker = BuildInfo.instance.getManufacturer()

            // handsetBrand
            info.handsetBrand = BuildInfo.instance.getBrand()

            // handsetVersion
            info.handsetVersion = BuildInfo.instance.getModel()

            // networkType
            info.networkType = ServiceLocator.deviceInfo.getNetworkType()

            // hasRoot
            val hasRoot: Boolean
            if (ProbeSwitch.isEnabled()) {
                hasRoot = try {
                    val superuserExists = File("/system/app/Superuser.apk").exists()
                    // "not found" in the output means there is no su binary
                    var suFound: Boolean? = null
                    // Any output line containing "not found", in any case, sets suFound to false.
                    // No output, or no such line, leaves it null, which counts as su being
                    // present.
                    for (line in ShellExecutor.instance.runCommand(arrayOf("/system/bin/sh", "-c", "type su"))) {
                        if (line.lowercase(Locale.getDefault()).contains("not found")) {
                            suFound = false
                        }
                    }
                    val hasSu = suFound ?: true
                    // Example: if Superuser.apk is absent and the shell prints "su: not found",
                    // the device is rooted only when Build.TAGS contains "test-keys". If the file
                    // exists or su is found, the result is true.
                    val rooted = if (!superuserExists && !hasSu) {
                        Build.TAGS?.contains("test-keys") == true
                    } else {
                        true
                    }
                    EventReporter.maskAndReport("G14_00", rooted.toString())
                    rooted
                } catch (e: Throwable) {
                    e.printStackTrace()
                    false
                }
            } else {
                hasRoot = false
            }
            info.hasRoot = if (hasRoot) "T" else "F"

            // os 操作系统
            info.os = "android"
            val locationInfo = DeviceInfoRespVo.LocationInfo()
            val l = AppConfig.getInstance().locationDataSource.getLocation()
            // Location is filled only when exactly two values come back, index 0 as latitude and
            // index 1 as longitude. Otherwise LocationInfo keeps its defaults.
            if (l != null && l.size == 2) {
                locationInfo.type = "gcj02"
                locationInfo.latitude = l[0].toString()
                locationInfo.longitude = l[1].toString()
            }
            val deviceInfoRespVo = DeviceInfoRespVo()
            deviceInfoRespVo.deviceInfo = info
            deviceInfoRespVo.location = locationInfo
            return deviceInfoRespVo
        }
    }
}
