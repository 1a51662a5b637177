/*
 * Checks two data-bound views of the media store module without any activity. The placeholder
 * widget is built directly and switched through its loading, failed and idle states while its text
 * child and its own visibility are read. The directory row binding is inflated, bound to a
 * directory holding two files and then to null, with executePendingBindings run after each change
 * so the bound texts update at once.
 */
package com.ralsavex.module.media.store

import android.app.Application
import android.net.Uri
import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.base.MediaDirectory
import com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBinding
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreBindingTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the running test.
     */
    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun placeholderShowsLoadingAndFailureThroughItsMergeBinding() {
        val placeholder = MediaStorePlaceholder(context)
        // The placeholder's text view is its second child, which the merged layout puts after the
        // first; a change to that layout order breaks this cast.
        val text = placeholder.getChildAt(1) as TextView
        placeholder.setState(MediaStorePlaceholder.ViewState.LoadingState)
        // The loading state sets a fixed loading text, while Failed shows the message it carries,
        // which replaces that text.
        assertEquals("加载中...", text.text.toString())
        placeholder.setState(MediaStorePlaceholder.ViewState.Failed("没有照片"))
        assertEquals("没有照片", text.text.toString())
        placeholder.setState(MediaStorePlaceholder.ViewState.IdleState)
        // Idle hides the whole placeholder rather than clearing its text.
        assertEquals(android.view.View.GONE, placeholder.visibility)
    }

    @Test
    fun directoryRowBindsNameAndFileCount() {
        val binding = MediaStoreAdapterMediaDirBinding.inflate(LayoutInflater.from(context), null, false)
        // inflate must return the generated implementation class, which shows that the layout is a
        // data-binding layout and its bindings run.
        assertTrue(binding is MediaStoreAdapterMediaDirBindingImpl)
        val dir = MediaDirectory(1L, "Camera")
        // Two files are added, so the count text is expected to read 2.
        dir.files.add(ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/1"), 10, 1, false))
        dir.files.add(ImageFile("image/jpeg", Uri.parse("content://media/external/images/media/2"), 10, 2, false))
        binding.setDirectory(dir)
        binding.executePendingBindings()
        assertEquals("Camera", binding.nameText.text.toString())
        assertEquals("2", binding.countText.text.toString())
        // With no directory the count falls back to 0 rather than keeping the previous 2.
        binding.setDirectory(null)
        binding.executePendingBindings()
        assertEquals("0", binding.countText.text.toString())
    }
}
