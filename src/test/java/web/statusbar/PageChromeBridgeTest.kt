/*
 * Drives chrome bridge calls on one opened page and checks the Android objects they change: the
 * reported status bar height, the window's status bar colour and light-status flag, soft input
 * visibility on the shadow InputMethodManager, and the skeleton bitmap released by closeSkeleton.
 */
package web.statusbar

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.kraken.bridge.openWebPage
import app.kraken.bridge.pageCall
import app.platform.module.webview.business.util.PluginSettings
import com.ralsavex.module.webview.container.widget.WebContainerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageChromeBridgeTest {

    @Test
    fun pageSetsItsStatusBarKeyboardAndSkeleton() {
        val (page, web, bridge) = openWebPage("http://127.0.0.1:1/web/a.html")
        val activity = page.get()
        var js = pageCall(web, bridge, "getStatusBarHeight", """{"callback":"h"}""")
        assertTrue(js, js.contains("\"height\":\"${PluginSettings.getStatusBarHeight()}\"") && js.contains("\"code\":\"0\""))

        js = pageCall(web, bridge, "setStatusBarDarkMode", """{"callback":"d","color":"#112233","dark":"1"}""")
        assertTrue(js, js.startsWith("javascript:d(") && js.contains("\"code\":\"0\""))
        // "#112233" is parsed with full alpha, giving 0xff112233.
        assertEquals(0xff112233.toInt(), activity.window.statusBarColor)
        // dark "1" is expected to set the light-status-bar flag.
        assertTrue(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)

        // The fourth positional argument is the version, here "v2".
        js = pageCall(web, bridge, "showSoftInput", """{"callback":"k"}""", "v2")
        assertTrue(js, js.startsWith("javascript:k("))
        assertTrue(shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isSoftInputVisible)

        // Walks up the view tree until the WebContainerLayout holding the skeleton is found.
        var parent = web.parent
        while (parent !is WebContainerLayout) parent = parent.parent
        val skeleton = parent.skeletonView!!
        // Gives the skeleton a bitmap, so the null check below shows closeSkeleton cleared it.
        skeleton.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        js = pageCall(web, bridge, "closeSkeleton", """{"callback":"s"}""", "v2")
        assertTrue(js, js.startsWith("javascript:s("))
        assertNull((skeleton.drawable as android.graphics.drawable.BitmapDrawable).bitmap)
    }
}
