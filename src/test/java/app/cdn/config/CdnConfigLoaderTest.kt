package app.cdn.config

import android.Manifest
import android.os.Build
import android.os.Looper
import app.auth.flow.RealPersonAuthFlow
import app.face.detect.AuthContext
import app.face.verify.sdk.process.common.SpHelper
import app.permission.request.UsageRecorder
import app.testing.useAppApiClient
import app.testing.waitFor
import com.ralsavex.base.page.BaseActivity
import com.tencent.cloud.huiyansdkface.facelight.net.GetCdnGradeInfo
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param
import com.tencent.cloud.huiyansdkface.facelight.ui.FaceGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CdnConfigLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        StandInServer.current()?.stop()
        AuthContext.current = null
        Param.appId = null
        Param.clear()
    }

    /**
     * SpHelper is constructed first so that SpHelper.preferences is set up. commit writes
     * synchronously, and putString with null removes the key, which gives the "no cache" case.
     */
    private fun cache(json: String?) {
        SpHelper(app)
        SpHelper.preferences.edit().putString("gradeInfo", json).commit()
    }

    /**
     * Creates the loader, writes the cache, then calls loadConfig with a language resource name.
     * The loader is returned so its config and initTuringSdk can be checked.
     */
    private fun load(json: String?) = CdnConfigLoader().also { cache(json); it.loadConfig(app, "WBFaceVerifyLanguage_zh_cn") }

    /** The flow's face SDK fetches the grade file from the CDN (this machine) and runs with its values. */
    @Test
    fun faceSdkRunsWithTheFetchedGradeConfig() {
        val server = StandInServer.start()
        // Stubs the user-auth-sign endpoint with an agreement number and a sign, so the flow can
        // go on to the face SDK.
        server.setConfig("/transfer/getsdkuserauthsign", mapOf("agreementNo" to "AG9", "openApiSign" to "S1"))
        server.putFile("WbGradeInfo.json", """{"outOfTime":"12000","recordTime":"1500"}""".toByteArray())
        useAppApiClient()
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(false) // an earlier boot's scene records would decide instead of the grant
        RealPersonAuthFlow().start("src", "st1", "张三", "110101199001011234", "1", "tok", "0", 7, "scene", host, null, null)
        waitFor("guide page opened") { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(FaceGuideActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        assertEquals("facecdn.example", server.lastRequest("/WbGradeInfo.json")!!.host)
        val run = AuthContext.current
        // 12000 and 1500 come from the served file. cdnTimedOut being false shows the fetch ended
        // before the out-of-time.
        assertEquals(listOf(12000L, 1500L, false), listOf(run.config.timeoutOutOfTime, run.config.timeoutRecordTime, run.cdnTimedOut))
    }

    @Test
    fun cacheOrEmbeddedDefaults() {
        // no cache: the embedded grade JSON
        load(null).config.let { assertEquals(listOf(30000L, 5000L, 28, "200"), listOf(it.timeoutOutOfTime, it.timeoutTuringTime, it.highPixelThreshold, it.lightScore)) }
        // a cache that is no JSON: every default stays, the risk SDK is still started
        load("not json").config.let {
            // A cache that cannot be parsed leaves defaults that differ from the embedded JSON:
            // outOfTime is 5000 instead of 30000, turingTime is 300 instead of 5000,
            // highPixelThreshold is 0 instead of 28, and lightScore is null instead of "200".
            assertEquals(listOf<Any?>(5000L, 300L, 0, null), listOf(it.timeoutOutOfTime, it.timeoutTuringTime, it.highPixelThreshold, it.lightScore))
            assertTrue(it.turingSdkInitialized)
        }
        // upload off wins over a record flag, set after every layer
        assertFalse(load("""{"uploadYTVideo":"0","recordYTVideo":"1"}""").config.recordYTVideo)
    }

    @Test
    fun specialAppIdSetsApplyInOrder() {
        // With no app id, the embedded recordTime is 1000. APP_ID_18 changes it to 1001 and also
        // turns recordYTVideo on.
        assertEquals(1000L, load(null).config.timeoutRecordTime)
        Param.appId = "APP_ID_18" // in two embedded sets: recordTime from one, recordYTVideo from the next
        load(null).config.let { assertEquals(listOf(1001L, true), listOf(it.timeoutRecordTime, it.recordYTVideo)) }
    }

    @Test
    fun turingIsDecidedOncePerLoader() {
        // A cache listing the current SDK level disables Turing, leaves it uninitialised, and
        // records "turing=osversion;" in Param's info.
        val banned = load("""{"androidBanTuringVersion":["${Build.VERSION.SDK_INT}"]}""")
        assertEquals(listOf(false, false, "turing=osversion;"), listOf(banned.config.turingSdkEnabled, banned.config.turingSdkInitialized, Param.getInfo()))
        // Turning the flag back on and calling initTuringSdk again still leaves it uninitialised,
        // because the loader keeps its first decision.
        banned.config.turingSdkEnabled = true
        banned.initTuringSdk(app)
        assertFalse(banned.config.turingSdkInitialized)
        // A cache listing the current device model also disables Turing. An empty JSON object
        // leaves it enabled and started.
        assertFalse(load("""{"androidBanTurdingList":["${Build.MODEL}"]}""").config.turingSdkEnabled)
        assertTrue(load("{}").config.turingSdkInitialized)
    }

    /** A CDN that never answers: at the out-of-time the check ends with the cached config; one without the file: at once. */
    @Test
    fun timeoutOrMissingFileEndsTheCheckWithTheCache() {
        // A socket bound to a free port that never answers, so the grade fetch hangs until the
        // out-of-time ends the check.
        ServerSocket(0).use { silent ->
            val baseUrl = GetCdnGradeInfo.baseUrl
            GetCdnGradeInfo.baseUrl = "http://127.0.0.1:${silent.localPort}/"
            try {
                cache("""{"recordTime":"1700"}""")
                var next = 0
                val run = AuthContext()
                run.startCheck(app) { next++ }
                // Idling to 100 ms short of timeoutOutOfTime must not end the check. The next 200
                // ms pass that point, so the callback runs once, cdnTimedOut is set, and the
                // cached recordTime of 1700 is applied.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(run.config.timeoutOutOfTime - 100))
                assertEquals(0, next)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                assertEquals(listOf(1, true, 1700L), listOf(next, run.cdnTimedOut, run.config.timeoutRecordTime))
                // Drops the CDN's completion callback, so the hanging fetch cannot reach this
                // finished check again.
                run.cdn.onDone = null
            } finally {
                // The base URL is static, so it is restored for later tests.
                GetCdnGradeInfo.baseUrl = baseUrl
            }
        }
        // A CDN without the file (404): the check ends at once, still with the cache.
        StandInServer.start()
        var next = 0
        val run = AuthContext()
        run.startCheck(app) { next++ }
        // The "gradeInfo" preference written above is still set. The 404 ends the check without a
        // timeout, and the config keeps recordTime 1700.
        waitFor("check ended") { next == 1 }
        assertEquals(listOf(false, 1700L), listOf(run.cdnTimedOut, run.config.timeoutRecordTime))
    }
}
