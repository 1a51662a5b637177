package app.webview.route

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.kraken.bridge.AbilityHost
import app.kraken.bridge.PageRecorder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.core.LineCenter
import router.core.RouteLine

@RunWith(RobolectricTestRunner::class)
class WebRouteHandlerTest {
    class Target : Activity()

    @Test
    fun jumpEntranceOpensTheRoutedPageWithTheCallerAndClosesTheCaller() {
        LineCenter.lines[RouteLine.key("core", "demo", "jump")] = RouteLine("core", "demo", "jump", Target::class.java, 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = object : AbilityHost {
            override fun loadUrl(url: String?) {}
            override fun finishHost() {}
            override fun setTitle(title: String?) {}
            override fun getFragment() = Fragment()
            override fun getActivity() = activity
            override fun setRefreshEnabled(enable: Boolean) {}
            override fun canHandleUrl(url: String?) = false
            override fun setBackUrl(backUrl: String?) {}
        }
        val page = PageRecorder(activity, host)
        page.call(page.bridge(), "v2", "jumpEntrance", """{"callback":"cb","jumpUri":"route://jump/core/demo/jump?a=1","needClose":"1","nextPageData":"d"}""")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Target::class.java.name, started.component!!.className)
        assertEquals("cb", started.getStringExtra("m_callback"))
        assertEquals("d", started.getStringExtra("nextPageData"))
        assertEquals(page.url, started.getStringExtra("__jump_source_url"))
        assertTrue(activity.isFinishing)
        assertEquals("cb", page.calls.single().first)
    }
}
