package app.planet

import android.content.Intent
import app.kraken.bridge.openWebPage
import app.service.activity.ActivityCallbackRegistry
import com.ralsavex.base.planet.OnCreatedReceiver
import com.ralsavex.base.planet.PlanetConfigRequest2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlanetBackTest {

    @After
    fun clear() {
        PlanetDragHelper.planetConfig = null
    }

    /** Back on a web page opened from the calling app "oppo" jumps once to its callback link; the next back is the page's own. */
    @Test
    fun backOnceReturnsToTheCallingApp() {
        // The jump starts from the activity on top, which the app's activity registry follows.
        ActivityCallbackRegistry.instance.install(RuntimeEnvironment.getApplication())
        val (page, _, _) = openWebPage("http://127.0.0.1:1/web/a.html")
        PlanetDragHelper.planetConfig = PlanetConfigRequest2.Response().apply {
            appName = "oppo"
            callbackJumpUrl = "oppoapp://back"
        }
        page.get().onBackPressed()
        val jump = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, jump.action)
        assertEquals("oppoapp://back", jump.dataString)
        assertFalse(page.get().isFinishing)
        assertNull(PlanetDragHelper.planetConfig)

        // Another app's config is not intercepted.
        PlanetDragHelper.planetConfig = PlanetConfigRequest2.Response().apply {
            appName = "vivo"
            callbackJumpUrl = "vivoapp://back"
        }
        page.get().onBackPressed()
        assertTrue(page.get().isFinishing)
        page.pause().stop().destroy()
    }

    /** A broadcast to the page-created receiver, with no patch installed, is taken quietly. */
    @Test
    fun createdReceiverTakesABroadcastWithoutCrashing() {
        OnCreatedReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent("any"))
    }
}
