/*
 * Tests the page tracing and event reporting that boot sets up, reading the results from the
 * "Lego" log tag that ShadowLog captures. Each test builds a privacy-granted app config, runs the
 * initializers, and then drives pages or reports. Writing happens on the tracker client's handler,
 * so each test posts a latch to that handler and waits for it; by then the writes posted before it
 * have run, and the logs can be read. PageTracker, ZPMManager and BatteryKey hold global state, so
 * the tests reset or restore it themselves.
 */
package com.ralsavex.zpm

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bootstrap.AppConfigFactory
import app.bootstrap.ZpmInitializer
import app.lego.init.LegoInitializer
import app.trace.BatteryKey
import app.trace.LegoReporter
import app.trace.ItemClickTracker
import app.trace.PageTracker
import app.trace.SectionRecord
import app.trace.TraceTag
import app.trace.view.R
import app.track.TrackerHolder
import com.ralsavex.module.core.boot.Stage
import core.app.event.processor.ModuleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The third test expects the id T1 from this tag to appear in the zpmclick log line.
 */
@TraceTag(id = "T1", level = 1)
class TracedPage : FragmentActivity()

@RunWith(RobolectricTestRunner::class)
class ZpmTraceTest {

    @Test
    fun bootTaskLogsAppStartAndEndAndReadsTheIncomingPageChain() {
        val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
        LegoInitializer().execute(config)
        ZpmInitializer().execute(config)
        // Clears the page stack and start time left behind by other tests in the same process.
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
        // The handler runs its messages in order, so the latch only counts down after the writes
        // queued before it.
        client.getHandler().post { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val written = ShadowLog.getLogsForTag("Lego").map { it.msg }.filter { it.contains("writeLegoLog") }
        assertTrue(written.toString(), written.any { it.contains("AppStart\u0001Launch") && it.contains("\"startmode\":\"0\"") })
        assertTrue(written.toString(), written.any { it.contains("AppEnd\u0001unsupport") })
    }

    @Test
    fun reportKeepsFilledPairsAddsTheAbGroupsAndInDebugRejectsBadParams() {
        val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
        LegoInitializer().execute(config)
        ZPMManager.application = config.application
        ZPMManager.debugEnabled = true
        // With debug on, a key left without a value, and a "UID" key, are each expected to throw.
        assertThrows(RuntimeException::class.java) { LegoReporter.reportParams("page", "click", "odd") }
        assertThrows(RuntimeException::class.java) { LegoReporter.reportParams("page", "click", "UID", "7") }
        // Debug is turned off again, so the later call with a trailing lone value does not throw.
        ZPMManager.debugEnabled = false

        // The AB group is set only for this one report and cleared right after it, so that other
        // tests do not see it.
        BatteryKey.abTestGroups.groups["t1"] = "g2"
        // Worked example: a=1 is kept, b with an empty value is dropped and the trailing "odd" is
        // dropped. The report ends up as {"a":"1","ABContent":...}.
        LegoReporter.reportParams("page", "buy", "a", "1", "b", "", "odd")
        BatteryKey.abTestGroups.groups.clear()
        val client = TrackerHolder.tracker.client!!
        val done = CountDownLatch(1)
        client.getHandler().post { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val line = ShadowLog.getLogsForTag("Lego").map { it.msg }.last { it.contains("page\u0001buy") }
        // ABContent carries the groups as a JSON string nested inside the outer JSON, which is why
        // its quotes are escaped.
        assertTrue(line, line.endsWith("{\"a\":\"1\",\"ABContent\":\"[{\\\"testId\\\":\\\"t1\\\",\\\"groupName\\\":\\\"g2\\\"}]\"}"))
    }

    @Test
    fun itemClickStoresTheClickedItemsSortIdOnTheCurrentPageAndSendsItInZpmclick() {
        val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
        LegoInitializer().execute(config)
        ZpmInitializer().execute(config)
        PageTracker.enabled = false // a page stopped by an earlier test sent the app to the background
        val page = Robolectric.buildActivity(TracedPage::class.java).setup()
        // The item carries a section record and sort value 3 in the tags that the click tracker
        // reads.
        val item = View(page.get()).apply { setTag(R.id.view_section_box, SectionRecord()); setTag(R.id.view_sort_box, 3) }
        // Uses the last registered ItemClickTracker, since the initializers may have run more than
        // once in this process.
        ModuleRegistry.modules.filterIsInstance<ItemClickTracker>().last().onItemClick(null, item, 0, 0L)
        // This fully qualified PageTracker is a different class from the app.trace one used above.
        assertEquals("3", app.page.tracker.PageTracker.getCurrentPage()!!.sortId)
        val done = CountDownLatch(1)
        TrackerHolder.tracker.client!!.getHandler().post { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        val line = ShadowLog.getLogsForTag("Lego").map { it.msg }.last { it.contains("zpmclick\u0001T1") }
        // The sort value is sent as the string "3".
        assertTrue(line, line.contains("\"sortId\":\"3\""))
        page.pause().stop().destroy()
    }
}
