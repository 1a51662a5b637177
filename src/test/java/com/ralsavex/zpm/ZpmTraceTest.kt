package com.ralsavex.zpm

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppConfigFactory
import app.bootstrap.ZpmInitializer
import app.lego.init.LegoInitializer
import app.trace.PageTracker
import app.track.TrackerHolder
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ZpmTraceTest {

    @Test
    fun bootTaskLogsAppStartAndEndAndReadsTheIncomingPageChain() {
        val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
        LegoInitializer().execute(config)
        ZpmInitializer().execute(config)
        PageTracker.pageStack.clear()
        PageTracker.startTime = 0L

        // The chain a page was opened with: entries sorted by level, malformed ones dropped.
        val intent = Intent().putExtra("__zpm", "2^B^s2^1^n|x^A|1^A^s1^2^n")
        val page = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup()
        assertEquals(listOf("A", "B"), ZPMManager.getPageInfo(page.get())!!.originalChain!!.map { it.pageId })
        page.pause().stop().destroy()

        // Coming to the foreground writes a cold-start event log, going to the background the app end.
        val client = TrackerHolder.tracker.client!!
        val done = CountDownLatch(1)
        client.getHandler().post { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val written = ShadowLog.getLogsForTag("Lego").map { it.msg }.filter { it.contains("writeLegoLog") }
        assertTrue(written.toString(), written.any { it.contains("AppStart\u0001Launch") && it.contains("\"startmode\":\"0\"") })
        assertTrue(written.toString(), written.any { it.contains("AppEnd\u0001unsupport") })
    }
}
