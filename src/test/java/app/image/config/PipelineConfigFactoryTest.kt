package app.image.config

import android.graphics.Bitmap
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PipelineConfigFactoryTest {

    @Test
    fun buildsTheTwoDiskCachesAndTheForwardingListener() {
        val context = RuntimeEnvironment.getApplication()
        val config = PipelineConfigFactory.create(context, OkHttpClient())
        assertEquals(Bitmap.Config.RGB_565, config.bitmapConfig)
        assertEquals("fresco_images", config.mainDiskCacheConfig.baseDirectoryName)
        assertEquals(50L * 1024 * 1024, config.mainDiskCacheConfig.defaultSizeLimit)
        assertEquals(30L * 1024 * 1024, config.mainDiskCacheConfig.lowDiskSpaceSizeLimit)
        assertEquals("fresco_images_small", config.smallImageDiskCacheConfig.baseDirectoryName)
        assertEquals(5L * 1024 * 1024, config.smallImageDiskCacheConfig.minimumSizeLimit)
        assertTrue(config.requestListener2s.contains(ForwardingRequestListener))
        assertTrue(config.requestListeners.contains(NoOpRequestListener.instance))
    }
}
