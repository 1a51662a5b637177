/*
 * Checks that UsageRecorder writes scene grants to the scenes table through the Room DAO. init
 * reloads them into sceneRecords, and both are emptied when the auth state becomes REFUSED.
 * Database reads go through bg because Room refuses the main thread. insertOrUpdate writes land
 * later, so the test polls with waitFor.
 */
package app.permission.request

import android.Manifest
import app.permission.scene.DatabaseHolder
import app.privacy.auth.AuthState
import app.testing.waitFor
import com.ralsavex.module.privacy.permission.UsageScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class UsageRecorderTest {
    /** Room refuses the main thread: the database is read on a worker, as the boot task does. */
    private fun <T> bg(f: () -> T): T {
        // Set on the worker; join makes the write visible to the calling thread before the value
        // is returned.
        var r: T? = null
        thread { r = f() }.join()
        @Suppress("UNCHECKED_CAST")
        return r as T
    }

    @Test
    fun recordsPersistInScenesTableAndAreClearedWhenConsentIsWithdrawn() {
        bg { UsageRecorder.init(RuntimeEnvironment.getApplication()) }
        val dao = DatabaseHolder.getDatabase().sceneDao()
        bg { dao.deleteAll() } // rows an earlier test's scenes left
        val scene = UsageScene("album", "相册")
        UsageRecorder.insertOrUpdate(scene, PermissionItem(Manifest.permission.CAMERA, "拍照"), true)
        // the home scene is never recorded
        UsageRecorder.insertOrUpdate(UsageScene.HOME, PermissionItem(Manifest.permission.CAMERA, ""), true)
        // Waits until the asynchronous insert has reached the table.
        waitFor { bg { dao.getAll().isNotEmpty() } }
        val rows = bg { dao.getAll() }
        // Only "album" is stored; the home-scene call left no row.
        assertEquals(listOf("album"), rows.map { it.sceneId })
        assertTrue(rows[0].granted)

        // a new start reads the records back
        UsageRecorder.sceneRecords.clear()
        // Records cleared in memory come back from the table on init.
        bg { UsageRecorder.init(RuntimeEnvironment.getApplication()) }
        assertEquals(true, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]!!["album"]!!.third)

        // A withdrawn consent empties both the table and sceneRecords.
        AuthStateHandler().onAuthStateChanged(AuthState.REFUSED)
        waitFor { bg { dao.getAll().isEmpty() } }
        assertTrue(bg { dao.getAll() }.isEmpty() && UsageRecorder.sceneRecords.isEmpty())
        // Reset so later tests do not start with the recorder initialised.
        UsageRecorder.initialized.set(false)
    }
}
