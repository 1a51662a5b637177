/*
 * Drives LegoClient end to end against a local HTTP server that unzips each posted body. An event
 * reported through AnalyticsReporter lands in the client's marking.txt, is sent zipped to the coke
 * URL, and the file is dropped only once the server answers true. The second test hands a
 * sub-process's log to LegoService and lets a connectivity broadcast to LegoReceiver start the
 * send. The third boots the real modules and fires two broadcasts to check that no line goes
 * twice. The send helper waits for both the callback and the client's handler thread, because the
 * client acts on the outcome there after the callback.
 */
package app.track.upload

import app.analytics.AnalyticsReporter
import app.bootstrap.AppConfigFactory
import app.ipv6.IPv6Module
import app.lego.init.LegoInitializer
import app.testing.waitFor
import com.ralsavex.module.core.boot.Stage
import app.lego.callback.LogCallback
import app.track.LogConfigBuilder
import app.track.TrackerHolder
import android.content.Intent
import android.net.ConnectivityManager
import com.ralsavex.module.lego.logic.core.LegoReceiver
import com.ralsavex.module.lego.logic.core.LegoService
import org.robolectric.Robolectric
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import stubserver.StandInServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class LegoClientTest {

    @Test
    fun reportedEventIsWrittenThenSentZippedAndDropped() {
        val received = ArrayList<String>()
        // The handler reads answer on each request, so setting it to "true" between sends changes
        // the server's reply without restarting the server.
        var answer = "false"
        // Port 0 lets the system pick a free port, and server.address.port reads it back for
        // cokeUrl.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/coke") { exchange ->
            ZipInputStream(exchange.requestBody).use { zip ->
                zip.nextEntry
                // Only the first zip entry is read, and it is URL-decoded before it is kept, so
                // received holds plain log lines.
                received.add(URLDecoder.decode(zip.readBytes().toString(Charsets.UTF_8), "utf-8"))
            }
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val client = LogConfigBuilder(app).apply {
                dirName = "lego_test"
                cokeUrl = "http://127.0.0.1:${server.address.port}/coke"
                uid = "42"
            }.build()
            TrackerHolder.tracker.client = client
            AnalyticsReporter.report(app, "pageHome", "clickBuy", "item", "7")
            val logFile = File(client.logDir, "marking.txt")

            // The server refuses the first send: the log is kept for the next one.
            assertFalse(send(client))
            // A refused send leaves the file and its content in place, so the event is not lost.
            assertTrue(logFile.length() > 0)
            answer = "true"
            assertTrue(send(client))
            assertFalse(logFile.exists())

            // Both sends posted the same line, so the server saw it twice; index 1 is the copy
            // that was accepted.
            assertEquals(2, received.size)
            val fields = received[1].trim().split("\u0001")
            // Field 1 carries the uid set on the builder, fields 9 and 10 the page and action
            // passed to report, and field 13 the extra key-value pair as JSON.
            assertEquals("42", fields[1])
            assertEquals("pageHome", fields[9])
            assertEquals("clickBuy", fields[10])
            assertEquals("{\"item\":\"7\"}", fields[13])
        } finally {
            server.stop(0)
        }
    }

    /** A sub-process's log reaches the main process's client through LegoService; the network-back receiver sends it. */
    @Test
    fun serviceWritesASubProcessLogAndTheNetworkReceiverSendsIt() {
        val received = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/coke") { exchange ->
            ZipInputStream(exchange.requestBody).use { zip -> zip.nextEntry; received.add(zip.readBytes().toString(Charsets.UTF_8)) }
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write("true".toByteArray()) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val client = LogConfigBuilder(app).apply {
                dirName = "lego_service_test"
                cokeUrl = "http://127.0.0.1:${server.address.port}/coke"
            }.build()
            // The intent a sub-process's writeLog starts the service with.
            val id = LegoClient.getClientMap().entries.single { it.value === client }.key
            val intent = Intent(app, LegoService::class.java).putExtra("lego_client_unique_id", id)
                .putExtra("actionlog_pagetype", "subPage").putExtra("actionlog_actiontype", "subAction")
                .putExtra("actionlog_datapool", hashMapOf("k" to "v")).putExtra("action_name", 292)
            // create then startCommand runs the service's onCreate and onStartCommand on the test
            // thread, as a startService call would.
            Robolectric.buildService(LegoService::class.java, intent).create().startCommand(0, 1)
            val logFile = File(client.logDir, "marking.txt")
            val end = System.currentTimeMillis() + 10_000
            // The write is not finished when startCommand returns, so the test polls the file
            // length for up to 10 s.
            while (logFile.length() == 0L && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(logFile.length() > 0)

            LegoReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            // The deadline allows 10 s more than the write wait, and the check requires both the
            // sub-process page and action in one posted body.
            while (received.none { "subAction" in it } && System.currentTimeMillis() < end + 10_000) Thread.sleep(20)
            assertTrue(received.any { "subPage" in it && "subAction" in it })
        } finally {
            server.stop(0)
        }
    }

    /** Two quick network changes at start: each starts a send and writes a line; every line reaches the server once and the log thread lives. */
    @Test
    fun quickNetworkChangesSendEveryLineOnceAndTheLogThreadLives() {
        val server = StandInServer.start()
        val earlier = TrackerHolder.tracker.client
        try {
            // The boot tasks build this application's client and register its receivers (the
            // connectivity receiver is registered once a process: here, on this application).
            (LegoClient::class.java.getDeclaredField("receiverRegistered").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
            // With no client set, the client read after the boot tasks is the one they build for
            // this test.
            TrackerHolder.tracker.client = null
            val app = RuntimeEnvironment.getApplication()
            val config = AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED)
            LegoInitializer().execute(config)
            IPv6Module().execute(config)
            val client = TrackerHolder.tracker.client!!
            // Lines are counted only when their time field is at or after start, so earlier tests'
            // lines are excluded.
            val start = System.currentTimeMillis()
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            // Counts the log messages that contain text.
            fun logged(text: String) = ShadowLog.getLogs().count { text in it.msg }
            // The change lines written now (earlier tests' clients send their older lines too).
            fun changes() = server.eventLogs().map { it.split("\u0001") }.count { it[10] == "networkChange" && it[5].toLong() >= start }
            // The wait ends once every started send has logged its result and at least two change
            // lines have arrived. The exact count is checked next, so a line sent twice fails the
            // test.
            waitFor("every send ended") { logged("send marking.txt success=") == logged("send marking.txt to") && changes() >= 2 }
            assertEquals(2, changes())
            // A live looper thread behind the client's handler shows that the overlapping sends
            // left the log thread running.
            assertTrue(client.getHandler().looper.thread.isAlive)
        } finally {
            server.stop()
            // The earlier client is put back so later tests keep the tracker they expect.
            TrackerHolder.tracker.client = earlier
        }
    }

    /**
     * Starts one send and returns the callback's success flag. It waits up to 10 s for the
     * callback, then posts an empty task to the client's handler and waits for it. That way,
     * whatever the client does after the callback, such as keeping or deleting the file, has run
     * before the caller checks the file.
     */
    private fun send(client: LegoClient): Boolean {
        val latch = CountDownLatch(1)
        var result = false
        client.startSendLog(0, object : LogCallback {
            override fun onResult(success: Boolean, response: String) {
                result = success
                latch.countDown()
            }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        // The outcome is handled on the client's thread after the callback.
        val done = CountDownLatch(1)
        client.getHandler().post { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
        return result
    }
}
