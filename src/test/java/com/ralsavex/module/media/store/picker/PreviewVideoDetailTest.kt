/*
 * Tests the single-video preview page of the picker. The first test hosts the fragment in a plain
 * FragmentActivity with commitNow, then checks that it builds a player, wires it to its player
 * view, starts muted with the loading overlay showing and the clip length as total time, and that
 * the mute button unmutes it. The second test builds the full preview activity from a currentVideo
 * extra, recreates it, and checks that the rebuilt page holds exactly one video fragment with the
 * same video.
 */
package com.ralsavex.module.media.store.picker

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.PreviewVideoActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewVideoDetailTest {

    @Test
    fun videoPageBuildsItsPlayerStartsMutedAndTogglesSound() {
        // Sixteen zero bytes are written so that a real file exists behind the URI; nothing here
        // depends on the content being playable.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // The duration argument is 65,000 ms, which is what the page shows as its total time.
        val video = VideoFile("video/mp4", Uri.fromFile(file), file.length(), 1L, 65_000L, false)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PreviewVideoDetailFragment(video)
        // commitNow runs the transaction synchronously, so the fragment's binding and player
        // already exist when the assertions below read them.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val binding = fragment.binding!!
        assertNotNull(fragment.player)
        assertEquals(fragment.player, binding.playerView.player)
        assertTrue(fragment.muted)
        // Muted means a player volume of 0; unmuting below sets it to full volume, 1.
        assertEquals(0f, fragment.player!!.volume)
        // nothing is playing yet: the loading overlay shows, the total time is the video's length
        assertEquals(View.VISIBLE, binding.loading.visibility)
        // 65,000 ms is 65 s, which is 1 minute and 5 seconds and is shown as 01:05.
        assertEquals("01:05", binding.tvDuration.text.toString())

        // One click flips the muted flag and the player volume together.
        binding.muteButton.performClick()
        assertFalse(fragment.muted)
        assertEquals(1f, fragment.player!!.volume)
    }

    /** The preview page rebuilt (rotation, process restore): its video page comes back with its video. */
    @Test
    fun videoPageIsRestoredWhenThePreviewIsRecreated() {
        val video = VideoFile("video/mp4", Uri.parse("content://media/external/video/media/1"), 16L, 1L, 10_000L, false)
        // The preview activity reads its video from the currentVideo extra, which also survives
        // the recreation.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity::class.java).putExtra("currentVideo", video)
        val preview = Robolectric.buildActivity(PreviewVideoActivity::class.java, intent).setup()
        // recreate destroys the activity and builds a new one from saved state, the same path as a
        // rotation.
        preview.recreate()
        // single() fails if the restore left no fragment or added a second one, so this also
        // checks that the page is not duplicated.
        assertEquals(video, preview.get().supportFragmentManager.fragments.filterIsInstance<PreviewVideoDetailFragment>().single().video)
    }
}
