/*
 * Robolectric tests for two Fresco drawee views. The first checks that the corner attribute
 * becomes a rounded outline that the view clips to. The second checks that a wrap-content view
 * resizes its layout params to the picture named by its layout attribute. That test swaps in a
 * pipeline using Java buffer memory chunks and puts the decoded picture into the bitmap memory
 * cache under a key built from a resource request. It then builds the view so that its image can
 * be found in memory, and shuts Fresco down in finally so that later tests start without this
 * pipeline.
 */
package com.ralsavex.uilib.image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.os.Looper
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ralsavex.uilib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ZZSimpleCornerDraweeViewTest {
    /** The corner attribute sets the radius; drawing clips the view to a rounded outline of its bounds. */
    @Test
    fun drawClipsToARoundedOutlineOfTheCornerRadius() {
        val app = RuntimeEnvironment.getApplication()
        // A drawee view needs Fresco to be initialized before it is built; the guard skips a
        // second initialization if an earlier test already did it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        // "8px" is a raw pixel size that does not depend on screen density, so the radius is
        // expected to be exactly 8f.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.corner, "8px").build()
        val view = ZZSimpleCornerDraweeView(app, attrs)
        assertEquals(8f, view.cornerRadius)
        // Measuring and laying out at 40 by 20 gives the outline real bounds before the view is
        // drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 40, 20)
        view.draw(Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)))
        assertTrue(view.clipToOutline)
        val outline = Outline()
        // Asks the view's outline provider to fill the outline for the current bounds.
        view.outlineProvider.getOutline(view, outline)
        assertEquals(8f, outline.radius)
    }

    /** A picture that the layout's actualImageResource sets while the view is built, shown before (so in the memory cache), gives the wrap-content view its size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wrapContentViewTakesTheSizeOfThePictureItsLayoutSets() {
        val app = RuntimeEnvironment.getApplication()
        // the JVM cannot load Fresco's Android .so: its pooled buffers use the Java memory chunks instead of the native ones
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
        try {
            val id = R.drawable.abc_text_select_handle_left_mtrl
            // Decoded separately here only to know the expected width and height.
            val picture = BitmapFactory.decodeStream(app.resources.openRawResource(id))
            val pipeline = Fresco.getImagePipeline()
            // The cache key comes from this request, so its source uri and rotation options have
            // to match what the view itself asks for this resource.
            val request = ImageRequestBuilder.newBuilderWithSource(UriUtil.getUriForResourceId(id)).setRotationOptions(RotationOptions.autoRotateAtRenderTime()).build()
            // The no-op releaser means that closing the reference never recycles the bitmap;
            // quality is full and rotation is 0.
            pipeline.bitmapMemoryCache.cache(pipeline.cacheKeyFactory.getBitmapCacheKey(request, null), CloseableReference.of(CloseableStaticBitmap(picture, {}, ImmutableQualityInfo.FULL_QUALITY, 0)))
            val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.actualImageResource, "@drawable/abc_text_select_handle_left_mtrl").build()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val view = ZZWrapContentDraweeView(activity, attrs)
            // With fixed 10 by 10 params, any other size later can only come from the view.
            activity.setContentView(view, ViewGroup.LayoutParams(10, 10))
            shadowOf(Looper.getMainLooper()).idle()
            // Comparing pairs checks width and height in a single assertion.
            assertEquals(picture.width to picture.height, view.layoutParams.width to view.layoutParams.height)
        } finally {
            Fresco.shutDown()
        }
    }
}
