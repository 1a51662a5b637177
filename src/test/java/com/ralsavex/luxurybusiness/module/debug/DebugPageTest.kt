package com.ralsavex.luxurybusiness.module.debug

import android.view.View
import app.bootstrap.AppConfigFactory
import app.bootstrap.AppUpdateInitializer
import app.bootstrap.clearUpdateCheck
import app.debug.DebugPageMenuItem
import com.ralsavex.luxurybusiness.R
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

@RunWith(RobolectricTestRunner::class)
class DebugPageTest {

    @Before @After
    fun clear() = clearUpdateCheck()

    /** The debug menu's entry opens the debug page. */
    @Test
    fun menuEntryOpensTheDebugPage() {
        val menu = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DebugPageMenuItem().launch(menu)
        assertEquals(DebugPageActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun crashButtonThrowsAndUpdateButtonAsksTheServer() {
        val server = StandInServer.start()
        try {
            val config = AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED)
            // The update initializer runs with the built config before the page is created, so the
            // page's update button can reach the server.
            AppUpdateInitializer().execute(config)
            val page = Robolectric.buildActivity(DebugPageActivity::class.java).setup()
            val activity = page.get()
            // performClick runs the listener synchronously, so the ArithmeticException surfaces
            // straight from this call.
            assertThrows(ArithmeticException::class.java) { activity.findViewById<View>(R.id.btn_exception)!!.performClick() }

            activity.findViewById<View>(R.id.btn_update)!!.performClick()
            // The request is sent asynchronously, so the test polls the server every 50 ms for up
            // to 10 s of real time.
            val deadline = System.currentTimeMillis() + 10_000
            while (server.lastRequest("/queryUpdateRemind") == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
            }
            // The appId form field must equal the config's APP_CODE_NAME.
            assertEquals(config.get("APP_CODE_NAME"), server.lastRequest("/queryUpdateRemind")!!.form()["appId"])
            page.pause().stop().destroy()
        } finally {
            server.stop()
        }
    }
}
