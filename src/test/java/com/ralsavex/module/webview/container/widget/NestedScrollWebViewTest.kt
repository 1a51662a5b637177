package com.ralsavex.module.webview.container.widget

import android.view.MotionEvent
import android.view.View
import android.webkit.WebViewProvider
import android.widget.FrameLayout
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NestedScrollWebViewTest {

    @Test
    fun pixelsTheParentTookStayOutOfTheWebViewForTheRestOfTheDrag() {
        val context = RuntimeEnvironment.getApplication()
        var take = 10
        // A parent that takes 10 px of the first move without moving the web view
        val parent = object : FrameLayout(context) {
            override fun onStartNestedScroll(child: View, target: View, axes: Int) = true
            override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
                consumed[1] = take; take = 0
            }
        }
        val web = NestedScrollWebView(context)
        parent.addView(web)
        // The finger moved up 40 px, of which the parent took 10: the WebView sees 30 in all
        assertEquals(listOf(500f, 490f, 470f), drag(web, 480f, 460f))
    }

    @Test
    fun aDragPastTheTopHandsTheWebViewOnlyWhatIsLeftAboveIt() {
        val web = NestedScrollWebView(RuntimeEnvironment.getApplication())
        ReflectionHelpers.setField(web, "mScrollY", 15)
        // The finger moves down 40 px with 15 px left above: the WebView gets 15
        assertEquals(listOf(500f, 515f), drag(web, 540f))
    }

    /** Presses at 500 and moves through [moves]; returns the Y of each event the WebView itself is handed. */
    private fun drag(web: NestedScrollWebView, vararg moves: Float): List<Float> {
        val seen = ArrayList<Float>()
        val provider = ReflectionHelpers.getField<WebViewProvider>(web, "mProvider")
        val delegate = provider.viewDelegate
        val recording = Proxy.newProxyInstance(delegate.javaClass.classLoader, arrayOf(WebViewProvider.ViewDelegate::class.java)) { _, m, a ->
            if (m.name == "onTouchEvent") seen += (a[0] as MotionEvent).y
            m.invoke(delegate, *(a ?: arrayOf()))
        }
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(delegate.javaClass.classLoader, arrayOf(WebViewProvider::class.java)) { _, m, a ->
            if (m.name == "getViewDelegate") recording else m.invoke(provider, *(a ?: arrayOf()))
        })
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 500f, 0))
        for (y in moves) web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10f, y, 0))
        return seen
    }
}
