/*
 * Checks the image upload cache DAO: inserting an existing cache key replaces its row, isValid
 * rejects a blank phash, and deleteCreatedBefore keeps rows created at the cutoff.
 */
package upload.image.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageUploadCacheTest {

    private fun entry(key: String, url: String, created: Long, phash: String = "p") =
        ImageUploadCacheEntry(0, key, url, "m", phash, 10, 20, "om", "op", 30, 40, created)

    @Test
    fun cacheReplacesByKeyAndDropsOnlyOlderRows() {
        val dao = ImageUploadCacheHolder.getDatabase(RuntimeEnvironment.getApplication()).getCacheDao()
        dao.insertAll(entry("k1", "http://127.0.0.1/files/a.jpg", 100), entry("k2", "http://127.0.0.1/files/b.jpg", 200))
        // Same key again: the row is replaced, not duplicated.
        dao.insertAll(entry("k1", "http://127.0.0.1/files/c.jpg", 150))
        assertEquals("http://127.0.0.1/files/c.jpg", dao.findByCacheKey("k1")!!.url)
        assertTrue(dao.findByCacheKey("k1")!!.isValid())
        // A phash of only whitespace counts as blank.
        assertFalse(entry("k3", "u", 1, phash = " ").isValid())

        // A row created exactly at the limit stays.
        dao.deleteCreatedBefore(200)
        assertNull(dao.findByCacheKey("k1"))
        assertEquals(200L, dao.findByCacheKey("k2")!!.createTime)
    }
}
