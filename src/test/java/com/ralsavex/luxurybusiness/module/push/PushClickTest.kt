/*
 * Covers push notification clicks and the choice of push channel. A click is simulated by
 * broadcasting the receiver's clicked action with raw content plus biz and channel extras; the
 * started activity is then read from the application shadow. A JSON object payload must arrive as
 * a PushVo on DoAppLaunchActivity, while any other payload still starts that activity.
 * getDefaultChannel is checked against the value stored under push_channel_last_v1.
 */
package com.ralsavex.luxurybusiness.module.push

import android.content.Intent
import android.os.Looper
import com.ralsavex.luxurybusiness.module.router.DoAppLaunchActivity
import com.ralsavex.module.push.PushManager
import com.ralsavex.module.push.PushVo
import com.ralsavex.module.push.ZZPushReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.notification.util.DeviceUtils

@RunWith(RobolectricTestRunner::class)
class PushClickTest {

    private fun click(content: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        // Targeting the app's own package lets the receiver registered in this app pick up the
        // broadcast.
        app.sendBroadcast(Intent(ZZPushReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.packageName)
            .putExtra("content", content).putExtra("biz", "order").putExtra("channel", "4"))
        // Idling the main looper delivers the broadcast and runs the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun tappedPushOpensTheLaunchScreenWithItsPayload() {
        val started = click("""{"content":{"pushId":"p1","url":"https://m.example/order/1"}}""")
        assertEquals(DoAppLaunchActivity::class.java.name, started.component!!.className)
        val vo = started.getParcelableExtra<PushVo>("PUSH_VO_KEY")!!
        // pushId and url come from the nested payload; biz becomes pushSource and channel stays
        // channel.
        assertEquals(listOf("p1", "https://m.example/order/1", "order", "4"), listOf(vo.pushId, vo.url, vo.pushSource, vo.channel))

        // A payload that is no JSON object still opens the app, without the push extra.
        val plain = click("[1]")
        assertEquals(DoAppLaunchActivity::class.java.name, plain.component!!.className)
        assertNull(plain.getParcelableExtra<PushVo>("PUSH_VO_KEY"))
    }

    @Test
    fun defaultChannelIsTheLastWorkingOneElseTheBrandsWithMob() {
        val app = RuntimeEnvironment.getApplication()
        // getDefaultChannel reads stored values through appContext, so it is set before the first
        // call.
        PushManager.appContext = app
        // No earlier channel: the brand's vendor (xiaomi for an unknown brand) plus the MOB channel.
        assertEquals(0x10000001, PushManager.getDefaultChannel())
        // A stored last channel without getui is returned unchanged.
        DeviceUtils.putInt(app, "push_channel_last_v1", 0x100)
        assertEquals(0x100, PushManager.getDefaultChannel())
        // A last channel that included getui is not reused.
        DeviceUtils.putInt(app, "push_channel_last_v1", 0x1100)
        assertEquals(0x10000001, PushManager.getDefaultChannel())
    }
}
