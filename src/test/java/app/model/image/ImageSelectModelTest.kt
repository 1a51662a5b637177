/*
 * Checks ImageSelectModel as an observable. Adding or removing an image by path notifies observers
 * with a ScrollState that carries an index and the caller's name. A duplicate path and an
 * unchanged path list send nothing.
 */
package app.model.image

import app.picker.ui.ScrollState
import com.ralsavex.uilib.vo.ImageViewVo
import com.ralsavex.uilib.vo.VideoVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageSelectModelTest {

    private fun vo(path: String) = ImageViewVo().apply { actualPath = path }

    @Test
    fun addsByPathAndTellsObserversWhereAndFromWhom() {
        // Starts with /a.jpg already selected, so the first add below is a duplicate.
        val model = ImageSelectModel(listOf("/a.jpg"))
        val events = ArrayList<ScrollState?>()
        model.addObserver { _, arg -> events.add(arg as ScrollState?) }

        // Images are matched by actualPath, so a new vo with the same path is still a duplicate.
        model.addImage(vo("/a.jpg"), "grid")          // same path: not added, no event
        model.addImage(vo("/b.jpg"), "grid")
        assertEquals(listOf("/a.jpg", "/b.jpg"), model.imagePaths)
        assertEquals(1, events.size)
        // pageIndex is 1 because /b.jpg is the second entry of [/a.jpg, /b.jpg].
        assertEquals(1, events[0]!!.pageIndex)
        assertEquals("grid", events[0]!!.name)

        model.removeImage(vo("/a.jpg"), "strip")
        assertEquals(listOf("/b.jpg"), model.imagePaths)
        // The name passed to removeImage is the one reported to observers.
        assertEquals("strip", events[1]!!.name)

        // a recorded video counts as one more medium; an unchanged path list sends nothing
        model.setVideo(VideoVo())
        assertEquals(1, model.mediaCount)
        val before = events.size
        // Passing the list the model already holds must not notify observers.
        model.updatePaths(listOf("/b.jpg"))
        assertEquals(before, events.size)
        assertTrue(model.containsImage(vo("/b.jpg")))
    }
}
