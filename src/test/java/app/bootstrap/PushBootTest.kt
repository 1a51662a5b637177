package app.bootstrap

import android.os.Looper
import app.device.id.WebPrerenderBridge
import app.module.service.registry.ClassRegistry
import app.startup.task.StartupTask
import app.startup.task.Task
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.notification.util.DeviceUtils
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class PushBootTest {

    /** The granted stage's push task asks the push server for this device's channels and keeps the answer. */
    @Test
    fun pushTaskKeepsTheChannelThePushServerNames() {
        val server = StandInServer.start()
        try {
            server.setConfig("/push/getchannel", mapOf("pushType" to 0x100, "timestamp" to "t1"))
            val app = RuntimeEnvironment.getApplication()
            val task = ClassRegistry.load(StartupTask::class.java).single { it.getAnnotation(StartupTask::class.java).name == "Push" }
            (task.getDeclaredConstructor().newInstance() as Task).execute(AppConfigFactory.buildConfig(app, Stage.PRIVACY_GRANTED))
            // The answer arrives asynchronously and may post work to the main looper, so the loop
            // idles the looper and sleeps until the channel value is stored or ten seconds pass;
            // the assertion after the loop then reports a timeout.
            val end = System.currentTimeMillis() + 10_000
            while (DeviceUtils.getInt(app, "push_channel_v1", -1) != 0x100 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(0x100, DeviceUtils.getInt(app, "push_channel_v1", -1))
            assertEquals("t1", DeviceUtils.getPrefs(app).getString("timestamp", null))
            // The device id sent with the channel request, and the one stored as devices_id, must
            // both equal the id that the prerender bridge's listener reports.
            val deviceId = WebPrerenderBridge.listener.uniqueId
            assertEquals(deviceId, server.lastRequest("/push/getchannel")!!.form()["deviceId"])
            assertTrue(server.lastRequest("/push/register") != null)
            assertEquals(deviceId, DeviceUtils.getPrefs(app).getString("devices_id", null))
        } finally {
            server.stop()
        }
    }
}
