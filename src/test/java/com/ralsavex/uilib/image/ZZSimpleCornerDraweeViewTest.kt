package com.ralsavex.uilib.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.ralsavex.uilib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZZSimpleCornerDraweeViewTest {
    /** The corner attribute sets the radius; drawing clips the view to a rounded outline of its bounds. */
    @Test
    fun drawClipsToARoundedOutlineOfTheCornerRadius() {
        val app = RuntimeEnvironment.getApplication()
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.corner, "8px").build()
        val view = ZZSimpleCornerDraweeView(app, attrs)
        assertEquals(8f, view.cornerRadius)
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 40, 20)
        view.draw(Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)))
        assertTrue(view.clipToOutline)
        val outline = Outline()
        view.outlineProvider.getOutline(view, outline)
        assertEquals(8f, outline.radius)
    }
}
