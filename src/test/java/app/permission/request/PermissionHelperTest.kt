package app.permission.request

import android.Manifest
import android.content.pm.PackageManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    private val scene = UsageScene("faceVerify", "人脸核身")

    @After
    fun reset() {
        UsageRecorder.initialized.set(false)
        UsageRecorder.sceneRecords.clear()
        PermissionHelper.enabled = true
    }

    private fun request() = PermissionRequest2.create().setUsageScene(scene)
        .addPermission(PermissionItem(Manifest.permission.CAMERA, "拍照"))

    @Test
    fun deniedCameraGoesThroughResultScreenAndReportsGrant() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        PermissionHelper.requestPermissions(activity, request(), ResultCallback { results += it })
        assertTrue(results.isEmpty())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ResultHandlerActivity::class.java.name, intent.component!!.className)

        val handler = Robolectric.buildActivity(ResultHandlerActivity::class.java, intent).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        handler.onRequestPermissionsResult(17, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(true), results)
        assertTrue(handler.isFinishing)
        // the grant is recorded for the scene
        assertEquals(true, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]?.get(scene.sceneId)?.third)
    }

    @Test
    fun sceneRecordDecidesOnlyForNonDefaultScenesWhileEnabled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        UsageRecorder.initialized.set(true)
        UsageRecorder.putUsageScene(scene, PermissionItem(Manifest.permission.CAMERA, ""), false)

        assertFalse(PermissionHelper.isGranted(activity, scene.sceneId, Manifest.permission.CAMERA))
        assertFalse(PermissionHelper.isGranted(activity, "other", Manifest.permission.CAMERA))
        assertTrue(PermissionHelper.isGranted(activity, UsageScene.defaultSceneId, Manifest.permission.CAMERA))
        PermissionHelper.enabled = false
        assertTrue(PermissionHelper.isGranted(activity, scene.sceneId, Manifest.permission.CAMERA))

        // already granted: the callback runs at once and no result screen opens
        val results = mutableListOf<Boolean>()
        PermissionHelper.requestPermissions(activity, request(), ResultCallback { results += it })
        assertEquals(listOf(true), results)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
