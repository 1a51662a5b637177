/*
 * Drives the web bridge through a page recorder, which stores each answer as the third element of
 * a recorded call. First it asks for the external network address, then for device info through
 * executeCmd. It also checks that EventReporter masks a birthday and an IP address in the
 * trace-report line it logs.
 */
package app.deviceinfo

import app.kraken.bridge.PageRecorder
import app.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.ipv6.IPv6Module
import com.ralsavex.module.webview.common.model.DeviceInfoRespVo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import app.device.info.EventReporter

@RunWith(RobolectricTestRunner::class)
class DeviceInfoBridgeTest {

    @Test
    fun pageGetsTheDeviceInfoAndTheNetworkAddresses() {
        val page = PageRecorder(RuntimeEnvironment.getApplication())
        val bridge = page.bridge()

        page.call(bridge, "v1", "getExternalNetworkIPAddress", """{"callback":"cb"}""")
        // This answer is read right after the call, while the device-info answer is awaited with
        // waitFor.
        val ip = page.calls.last().third!!
        assertEquals("0", ip.code)
        assertEquals(IPv6Module.getConfigUrl(), ip.param!!["ipv4"])

        bridge.executeCmd("v1", "getDeviceInfo", """{"callback":"cb"}""")
        waitFor { page.calls.size >= 2 }
        val answer = page.calls.last().third!!
        assertEquals("0", answer.code)
        // The device info arrives wrapped in a DeviceInfoRespVo under the "result" key.
        val info = (answer.param!!["result"] as DeviceInfoRespVo).deviceInfo!!
        assertEquals(listOf("android", "android", "02:00:00:00:00:00"), listOf(info.deviceType, info.os, info.mac))
        // The root check is only required to give "T" or "F", whichever the test machine yields.
        assertTrue(info.hasRoot == "T" || info.hasRoot == "F")
    }

    @Test
    fun birthdayIsReportedMaskedAfterItsYear() {
        EventReporter.maskAndReport("A12_00", "1990-01-02")
        // Takes the newest matching log line, so lines that earlier tests logged for the same
        // scene do not interfere.
        val line = ShadowLog.getLogs().map { it.msg }.last { "trace-report" in it && "sceneCode=A12_00" in it }
        assertTrue(line, line.endsWith("value=1990-**-**"))
    }

    @Test
    fun ipAddressIsReportedWithOnlyItsFirstPartKept() {
        EventReporter.maskAndReport("G09_00", "10.1.2.3")
        val line = ShadowLog.getLogs().map { it.msg }.last { "trace-report" in it && "sceneCode=G09_00" in it }
        assertTrue(line, line.endsWith("value=10.*.*.*"))
    }
}
