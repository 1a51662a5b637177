package app.cache

import android.content.ContextWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoCacheDirTest {
    @After
    fun reset() {
        VideoCacheDir.cacheDir = null
        VideoCacheDir.externalAvailable = true
    }

    /** The short-video cache lies in the external cache when it takes a probe file, else in the internal one; a deleted folder is made again. */
    @Test
    fun externalCacheFirstInternalWithoutIt() {
        val app = RuntimeEnvironment.getApplication()
        val dir = VideoCacheDir.getVideoCacheDir(app)
        assertEquals(File(app.externalCacheDir, "cache_video"), dir)
        dir.delete()
        assertTrue(VideoCacheDir.getVideoCacheDir(app).isDirectory)

        VideoCacheDir.cacheDir = null
        val noExternal = object : ContextWrapper(app) { override fun getExternalCacheDir(): File? = null }
        assertEquals(File(app.cacheDir, "cache_video"), VideoCacheDir.getVideoCacheDir(noExternal))
        assertFalse(VideoCacheDir.externalAvailable)
    }
}
