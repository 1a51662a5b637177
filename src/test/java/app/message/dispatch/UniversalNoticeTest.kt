/*
 * Boots the app, logs user 1007 into IM, then pushes two universal notices through the IM server
 * and waits for their effects. The first, playSound, must show up as an enqueued sound. The
 * second, contactPopup, must add a TotalStationPopView to the top activity's content view.
 * Removing zzUserInfo through the web bridge must then log the user out of IM. The finally block
 * removes the listener, empties the sound queue and stops the server, because SoundManager state
 * is shared.
 */
package app.message.dispatch

import android.app.Activity
import android.view.ViewGroup
import app.bootstrap.ImBootTest
import app.service.activity.ActivityCallbackRegistry
import app.testing.waitFor
import audio.sound.SoundManager
import audio.sound.SoundPlayCallback
import com.ralsavex.im.module.data.pb.notify.UniversalMessageNotify
import com.ralsavex.im.sdk.notice.TotalStationPopView
import com.ralsavex.module.playsound.SoundData
import okio.ByteString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ImStandInServer

@RunWith(RobolectricTestRunner::class)
class UniversalNoticeTest {

    /** After the granted boot and an IM login, pushed universal notices reach the sound and contact-popup handlers. */
    @Test
    fun pushedNoticesPlayASoundAndShowAContactPopup() {
        val server = ImStandInServer.start()
        // The token and uid match the ones passed to bootAndLogIn below.
        server.addUser("ppu-7", 1007)
        val app = RuntimeEnvironment.getApplication()
        // Installs activity tracking so the popup can find the app's top page.
        ActivityCallbackRegistry.instance.install(app) // the popup goes to this app's top page
        val enqueued = mutableListOf<String>()
        val listener = object : SoundPlayCallback {
            override fun onPrepared(soundData: SoundData) {}
            override fun onLoadStart(soundData: SoundData) {}
            override fun onCompletion(soundData: SoundData) {}
            override fun onCacheHit(soundData: SoundData) {}
            override fun onStop(soundData: SoundData) {}
            override fun onDownloadError(soundData: SoundData, e: Exception) {}
            override fun onPlayError(soundData: SoundData, what: Int, extra: Int) {}
            override fun onDownloadSuccess(soundData: SoundData) {}
            override fun onRelease(soundData: SoundData) {}
            override fun onSoundDiscarded(soundData: SoundData) {}
            // Only enqueued sounds are recorded. mediaUrl is taken as non-null, and a null value
            // would fail the test.
            override fun onSoundEnqueued(soundData: SoundData) { enqueued += soundData.mediaUrl!! }
        }
        SoundManager.listeners.add(listener)
        try {
            val (page, bridge) = ImBootTest.bootAndLogIn(server, 1007, "ppu-7")
            // Built after the login, so this activity is the top page that the popup attaches to.
            val shown = Robolectric.buildActivity(Activity::class.java).setup()

            server.push(1007, "universal", "notify", UniversalMessageNotify("playSound",
                """{"mediaUrl":"https://cdn.example/ding.mp3","notifyId":"n1","volumePercentage":"80"}""", ByteString.EMPTY))
            waitFor("sound queued") { "https://cdn.example/ding.mp3" in enqueued }

            server.push(1007, "universal", "notify", UniversalMessageNotify("contactPopup",
                """{"fromUid":"2002","title":"Alice","content":"hello"}""", ByteString.EMPTY))
            val content = shown.get().findViewById<ViewGroup>(android.R.id.content)
            // Scans the direct children of android.R.id.content for the popup view.
            waitFor("popup shown") { (0 until content.childCount).any { content.getChildAt(it) is TotalStationPopView } }
            // answers = 2 makes call keep idling until two answers are recorded or 5 s pass.
            page.call(bridge, "v2", "removeNativeStorageItem", """{"callback":"r","key":"zzUserInfo"}""", 2)
            // Polls the server until the bridge call has ended the IM session of user 1007.
            waitFor("im logout") { !server.isLoggedIn(1007) }
            shown.pause().stop().destroy()
        } finally {
            SoundManager.listeners.remove(listener)
            // Empties the shared queue so the enqueued sound cannot reach the next test.
            SoundManager.soundQueue.clear()
            server.stop()
        }
    }
}
