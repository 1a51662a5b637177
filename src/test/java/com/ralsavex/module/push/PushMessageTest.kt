package com.ralsavex.module.push

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import app.testing.waitFor
import com.ralsavex.luxurybusiness.R
import com.ralsavex.luxurybusiness.module.router.DoAppLaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.notification.util.DeviceUtils
import stubserver.StandInServer
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shadow is fetched again on each use rather than held from construction.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private lateinit var server: StandInServer

    @Before
    fun start() { server = StandInServer.start() }

    @After
    fun stop() = server.stop()

    /** Hands a message to the SDK's message service as a push channel does. */
    private fun deliver(content: String, token: String?) {
        val intent = Intent(app, MessageHandleService::class.java).setAction(MessageHandleService.ACTION_MESSAGE)
            .putExtra("content", content).putExtra("biz", "order").putExtra("channel", 0x100).putExtra("token", token)
        // create followed by startCommand runs the service through one started command, as the
        // system would.
        Robolectric.buildService(MessageHandleService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun messageIsShownWithItsBannerReportedAndOpensTheAppOnTap() {
        // Encodes a 4 by 2 bitmap as PNG so the server has a real image to serve as the banner.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = server.putFile("banner.png", png.toByteArray())
        deliver("""{"id":7,"title":"新订单","description":"请查看","image":"$image","content":{"pushId":"p1","url":"https://m.example/o/1"}}""", "tk1")
        waitFor("notification") { notifications.getNotification(7) != null }
        val shown = notifications.getNotification(7)
        assertEquals("新订单", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // The notification carries custom RemoteViews, so its layout is applied into a throwaway
        // FrameLayout to read the description and image views.
        val view = shown.contentView.apply(app, FrameLayout(app))
        assertEquals("请查看", view.findViewById<TextView>(R.id.description).text.toString())
        assertTrue(view.findViewById<ImageView>(R.id.image).drawable is BitmapDrawable)

        waitFor("callback") { server.pushCallbacks().isNotEmpty() }
        val report = server.pushCallbacks().first()
        // Reads each report field by name: appid is the app's package name and token is the one
        // delivered.
        assertEquals(listOf(app.packageName, "2", "order", "256", "tk1"), listOf("appid", "type", "biz", "channel", "token").map { report[it] })

        shown.contentIntent.send()
        // The PendingIntent's activity start is only recorded once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DoAppLaunchActivity::class.java.name, started.component!!.className)
        assertEquals("p1", started.getParcelableExtra<PushVo>("PUSH_VO_KEY")!!.pushId)
    }

    @Test
    fun missingImageStillShowsAndUnreadableMessageShowsNothing() {
        // commit writes synchronously, so both stored values are in place before the message is
        // delivered.
        DeviceUtils.getPrefs(app).edit().putString("push_id", "9").putString("alias", "u1").commit()
        // The image URL names a file never put on the server, so the notification must still
        // appear, only without a drawable.
        deliver("""{"id":8,"title":"t","image":"${server.url("/files/none.png")}"}""", null)
        waitFor("notification") { notifications.getNotification(8) != null }
        val view = notifications.getNotification(8).contentView.apply(app, FrameLayout(app))
        assertNull(view.findViewById<ImageView>(R.id.image).drawable)
        // Without a token the report names the stored alias, and the stored push id as app.
        waitFor("callback") { server.pushCallbacks().isNotEmpty() }
        assertEquals(listOf("9", "u1"), listOf("appid", "token").map { server.pushCallbacks().first()[it] })

        // An unparseable message still yields a second report but must add no notification,
        // leaving only id 8 in this test's notification manager.
        deliver("not json", "tk")
        waitFor("second callback") { server.pushCallbacks().size == 2 }
        assertEquals(1, notifications.allNotifications.size)
    }
}
