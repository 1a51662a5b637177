/*
 * Drives PermissionHelper.requestPermissions for the camera in one usage scene under Robolectric.
 * When the answer is not settled at once, the helper starts ResultHandlerActivity. Tests build
 * that screen from the started intent, feed it system results or tap labels on its
 * "MultiPermissionRequestDialog". They then check the boolean the ResultCallback receives and the
 * scene record UsageRecorder keeps. reset restores the shared objects after each test.
 */
package app.permission.request

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.permission.request2.PendingCallbacks
import androidx.fragment.app.FragmentActivity
import app.permission.scene.ResultCallback
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val scene = UsageScene("faceVerify", "人脸核身")

    @After
    fun reset() {
        // UsageRecorder, PermissionHelper and PendingCallbacks keep their state across tests, so
        // each test starts from initialized false, no records, helper enabled and no pending
        // callback.
        UsageRecorder.initialized.set(false)
        UsageRecorder.sceneRecords.clear()
        PermissionHelper.enabled = true
        PendingCallbacks.current = null
    }

    /**
     * Depth-first search for a TextView whose text equals the label; the first match in child
     * order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps [label] on the permission dialog the result screen shows. */
    private fun tap(handler: ResultHandlerActivity, label: String) {
        // Idling first lets the dialog fragment be added; idling after the click runs what the
        // click posted.
        ShadowLooper.idleMainLooper()
        val dialog = handler.supportFragmentManager.findFragmentByTag("MultiPermissionRequestDialog") as DialogFragment
        find(dialog.requireView(), label)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns the controller, not the activity, so tests can recreate it or pause and resume it.
     */
    private fun openHandler(results: MutableList<Boolean>): ActivityController<ResultHandlerActivity> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PermissionHelper.requestPermissions(activity, request(), ResultCallback { results += it })
        return Robolectric.buildActivity(ResultHandlerActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
    }

    private fun request() = PermissionRequest2.create().setUsageScene(scene)
        .addPermission(PermissionItem(Manifest.permission.CAMERA, "拍照"))

    @Test
    fun deniedCameraGoesThroughResultScreenAndReportsGrant() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // The camera is not granted yet, so nothing is reported and a result screen is started
        // instead.
        PermissionHelper.requestPermissions(activity, request(), ResultCallback { results += it })
        assertTrue(results.isEmpty())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ResultHandlerActivity::class.java.name, intent.component!!.className)

        val handler = Robolectric.buildActivity(ResultHandlerActivity::class.java, intent).setup().get()
        // Granted at app level before the result is delivered, so the helper's own check also
        // finds it.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        handler.onRequestPermissionsResult(17, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), results)
        assertTrue(handler.isFinishing)
        // the grant is recorded for the scene
        assertEquals(true, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]?.get(scene.sceneId)?.third)
    }

    /** Camera granted by the system, but the scene prompt is refused: false, and the refusal is recorded. */
    @Test
    fun refusedScenePromptReportsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Initialized makes the scene prompt appear even though the system already granted the
        // camera.
        UsageRecorder.initialized.set(true)
        val results = mutableListOf<Boolean>()
        val handler = openHandler(results).get()
        // Taps the dialog's refuse label; a false result is expected and is recorded for the
        // scene.
        tap(handler, "拒绝")
        assertEquals(listOf(false), results)
        // The record's third element is the grant flag, here false.
        assertEquals(false, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]?.get(scene.sceneId)?.third)
        assertTrue(handler.isFinishing)
    }

    /** The result screen rebuilt with the scene prompt up: its flow shows the prompt again, whose answer is reported. */
    @Test
    fun scenePromptIsAnsweredAfterTheScreenIsRecreated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(true)
        val results = mutableListOf<Boolean>()
        val controller = openHandler(results)
        ShadowLooper.idleMainLooper()
        // Recreated while the scene prompt is up; the tap goes to the new instance from
        // controller.get().
        controller.recreate()
        tap(controller.get(), "拒绝")
        assertEquals(listOf(false), results)
    }

    /** System refusal: the rationale offers settings; what was granted there decides the result. */
    @Test
    fun deniedCameraOffersSettingsAndReportsTheGrantMadeThere() {
        val results = mutableListOf<Boolean>()
        val controller = openHandler(results)
        val handler = controller.get()
        // A system denial makes the screen show the rationale with a way to settings.
        handler.onRequestPermissionsResult(17, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Tapping the settings label opens the app details settings, and nothing is reported yet.
        tap(handler, "去设置")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(handler).nextStartedActivity.action)
        assertTrue(results.isEmpty())
        shadowOf(handler.application).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming stands for the return from settings. The camera is now granted, so
        // true is reported and the screen finishes.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(true), results)
        assertTrue(handler.isFinishing)
    }

    @Test
    fun sceneRecordDecidesOnlyForNonDefaultScenesWhileEnabled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(true)
        // A refusal is recorded for this scene, although the system has granted the camera.
        UsageRecorder.putUsageScene(scene, PermissionItem(Manifest.permission.CAMERA, ""), false)

        // With the refusal recorded, this scene and "other" report false, while the default scene
        // reports the system grant.
        assertFalse(PermissionHelper.isGranted(activity, scene.sceneId, Manifest.permission.CAMERA))
        assertFalse(PermissionHelper.isGranted(activity, "other", Manifest.permission.CAMERA))
        assertTrue(PermissionHelper.isGranted(activity, UsageScene.defaultSceneId, Manifest.permission.CAMERA))
        PermissionHelper.enabled = false
        // Disabled, the helper reports the system grant whatever the scene record says.
        assertTrue(PermissionHelper.isGranted(activity, scene.sceneId, Manifest.permission.CAMERA))

        // already granted: the callback runs at once and no result screen opens
        val results = mutableListOf<Boolean>()
        // Disabled and granted, so the callback gets true at once.
        PermissionHelper.requestPermissions(activity, request(), ResultCallback { results += it })
        assertEquals(listOf(true), results)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
