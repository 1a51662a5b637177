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
        // Records the Y of each event the WebView itself is handed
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

        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 480f, MotionEvent.ACTION_MOVE to 460f)) {
            web.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        }
        // The finger moved up 40 px, of which the parent took 10: the WebView sees 30 in all
        assertEquals(listOf(500f, 490f, 470f), seen)
    }
}
