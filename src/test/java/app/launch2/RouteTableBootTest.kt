package app.launch2

import app.bootstrap.AppConfigFactory
import com.ralsavex.luxurybusiness.webview.wrapper.view.WebViewEntrance
import com.ralsavex.module.core.boot.Stage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import router.core.LineCenter

@RunWith(RobolectricTestRunner::class)
class RouteTableBootTest {

    @Test
    fun routerTaskFillsTheLinesOfTheAppRouteTable() {
        ZZRouterInitializer().execute(AppConfigFactory.buildConfig(RuntimeEnvironment.getApplication(), Stage.PRIVACY_GRANTED))
        assertEquals(6, LineCenter.lines.size)
        assertTrue(LineCenter.lines.values.any { it.targetClass == WebViewEntrance::class.java })
    }
}
