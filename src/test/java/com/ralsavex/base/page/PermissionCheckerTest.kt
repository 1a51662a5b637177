/*
 * Checks that PermissionCheckerActivity reads a wrapped target intent from its extra and either
 * forwards it at once or first starts a permission request, depending on whether the target class
 * carries a PermissionScene annotation. PlainTarget has none; CameraTarget declares one scene
 * asking for the camera permission.
 */
package com.ralsavex.base.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.ralsavex.module.privacy.permission.resulthandler.ResultHandlerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.platform.base.permission.PermissionItem
import shared.platform.base.permission.PermissionScene

class PlainTarget : Activity()

@PermissionScene(sceneId = "album", sceneName = "拍照", items = [PermissionItem(description = Manifest.permission.CAMERA)])
class CameraTarget : Activity()

@RunWith(RobolectricTestRunner::class)
class PermissionCheckerTest {

    /**
     * Nests the target intent under the extra key PermissionCheckerActivity; the extra k=v shows
     * that the forwarded intent is the wrapped one, extras included.
     */
    private fun check(target: Class<*>): PermissionCheckerActivity {
        val app = RuntimeEnvironment.getApplication()
        val wrapped = Intent(app, target).putExtra("k", "v")
        val intent = Intent(app, PermissionCheckerActivity::class.java).putExtra("PermissionCheckerActivity", wrapped)
        return Robolectric.buildActivity(PermissionCheckerActivity::class.java, intent).setup().get()
    }

    @Test
    fun targetWithoutSceneOpensAtOnceAndSceneTargetAsksForItsPermissionsFirst() {
        val plain = check(PlainTarget::class.java)
        val forwarded = shadowOf(plain).nextStartedActivity
        assertEquals(PlainTarget::class.java.name, forwarded.component!!.className)
        assertEquals("v", forwarded.getStringExtra("k"))
        assertTrue(plain.isFinishing)

        // The annotated target starts ResultHandlerActivity instead, and unlike the plain case the
        // checker is not finishing.
        val gated = check(CameraTarget::class.java)
        val asked = shadowOf(gated).nextStartedActivity
        assertEquals(ResultHandlerActivity::class.java.name, asked.component!!.className)
        assertFalse(gated.isFinishing)
    }
}
