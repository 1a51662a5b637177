/*
 * Exercises FaceDetectListener's rules on a FaceDetectSession whose detector starts at stage 2.
 * The rules cover passing actions, recording completion, the record timeout, a silent check that
 * waits for a ready face, and the frame-list fallback. The listener hands work to WorkExecutor, so
 * each step is followed by drain. elapse also advances main-looper time for timers. tearDown
 * resets the TemplateEntry options and Param info that some tests change.
 */
package app.face.detect

import android.os.Looper
import app.testing.waitFor
import app.util.thread.WorkExecutor
import com.tencent.cloud.huiyansdkface.facelight.net.model.Param
import com.tencent.cloud.huiyansdkface.facelight.ui.b.a
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class FaceDetectRulesTest {
    private val session = FaceDetectSession().apply { detector.stage = 2 }
    private val listener = FaceDetectListener(session)

    @After
    fun tearDown() {
        TemplateEntry.getInstance().liveOptions.checkEnabled = false
        TemplateEntry.getInstance().faceOptions.waitFaceReady = false
        Param.clear()
    }

    /** Waits until the work thread ran what the listener handed it. */
    private fun drain() {
        // Queues a marker task behind whatever the listener submitted, then waits until that
        // marker has run.
        val done = AtomicBoolean()
        WorkExecutor.execute { done.set(true) }
        waitFor { done.get() }
    }

    /**
     * Moves main-looper time forward so timers fire, then drains the work they posted.
     */
    private fun elapse(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        drain()
    }

    @Test
    fun firstActPassMovesOnAndItsRecordingIsOnlyMarked() {
        // The first act passing sets firstActPassed and moves act to 1. Its recording completion
        // only sets firstActRecorded, leaving recordingDone false and act at 1.
        listener.onActResult(1)
        drain()
        assertEquals(listOf(true, 1), listOf(session.firstActPassed, session.detector.act))
        listener.onRecordingDone(1, 0)
        drain()
        assertEquals(listOf(true, false, 1), listOf(session.firstActRecorded, session.recordingDone, session.detector.act))
    }

    @Test
    fun lastActStartsOneRecordTimeoutThatMovesOnOnce() {
        // Once actPassed is set, an act result starts the record timer. A second result keeps that
        // same timer, and act stays at 0.
        session.detector.actPassed = true
        listener.onActResult(1)
        drain()
        val timer = session.recordTimeoutTimer
        assertNotNull(timer)
        listener.onActResult(1)
        drain()
        assertSame(timer, session.recordTimeoutTimer)
        assertEquals(0, session.detector.act)
        // After 1100 ms the timeout sets recordingDone. A further 2000 ms moves act to 1 and
        // clears the timer.
        elapse(1100)
        waitFor("timed out") { session.recordingDone }
        elapse(2000)
        assertEquals(1, session.detector.act)
        assertNull(session.recordTimeoutTimer)
    }

    @Test
    fun recordingDoneCancelsTheTimeoutAndMovesOnOnce() {
        session.firstActPassed = true
        session.firstActRecorded = true
        session.detector.actPassed = true
        listener.onActResult(1)
        // The duplicate completion cancels the timer but still moves act only once, from 0 to 1.
        listener.onRecordingDone(2, 0)
        listener.onRecordingDone(2, 0)
        drain()
        assertNull(session.recordTimeoutTimer)
        elapse(2000)
        assertEquals(listOf(true, 1), listOf(session.recordingDone, session.detector.act))
    }

    @Test
    fun silentCheckEndsOnlyOnceTheFaceIsReady() {
        session.liveType = "1"
        session.detector.stage = 1
        TemplateEntry.getInstance().liveOptions.checkEnabled = true
        TemplateEntry.getInstance().faceOptions.waitFaceReady = true
        // With the check and waitFaceReady on but no ready face, stage stays 1. The same call
        // after faceReady is set moves it to 3.
        listener.onRecordingDone(0, 0)
        drain()
        assertEquals(1, session.detector.stage)
        session.detector.faceReady = true
        listener.onRecordingDone(0, 0)
        drain()
        assertEquals(3, session.detector.stage)
    }

    @Test
    fun frameListWithoutFramesFallsBackToBackupData() {
        val passed = mutableListOf<Any?>()
        val page = a(PoseDetectInterface(listener)) { passed += "passed" }
        // An empty frame array records "bestImg=1;" and runs the passed callback once.
        FrameListCallback(a.n(page)).callback(arrayOf())
        assertEquals(listOf("bestImg=1;", listOf("passed")), listOf(Param.getInfo(), passed))
        Param.clear()
        // frames but reflect off: the page's reflect data is taken at once, recorded as "0"
        page.g_3.actReflectEnabled = false
        FrameListCallback(a.n(page)).callback(arrayOf(ByteArray(4)))
        // The second run appends a second "passed", and the info now reads "bestImg=0;".
        assertEquals(listOf("bestImg=0;", listOf("passed", "passed")), listOf(Param.getInfo(), passed))
    }
}
