/*
 * Records a camera usage for an "album" scene, then walks the permission pages. Tapping the first
 * group in PermissionManagerActivity must start PermissionSceneManagerActivity carrying that
 * permission. That page's switch may only change the record as far as the system grant allows.
 * UsageRecorder's records are read by both activities, so the record is written before the first
 * activity is built.
 */
package com.ralsavex.module.privacy.permission.page

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.PermissionItem
import app.permission.request.UsageRecorder
import app.shared.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionManagerActivityTest {
    @Test
    fun groupOpensItsScenesAndSwitchNeedsSystemGrant() {
        val scene = UsageScene("album", "相册")
        UsageRecorder.putUsageScene(scene, PermissionItem(Manifest.permission.CAMERA, "拍照"), true)
        val manager = Robolectric.buildActivity(PermissionManagerActivity::class.java).setup().get()
        val list = manager.findViewById<RecyclerView>(R.id.permission_list)!!
        // RecyclerView binds no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(manager).nextStartedActivity
        assertEquals(PermissionSceneManagerActivity::class.java.name, intent.component!!.className)
        assertEquals(Manifest.permission.CAMERA, (intent.getParcelableArrayExtra("permissions")!![0] as PermissionDetail).permission)

        // The scene page is built from the very intent the first page started, so it receives the
        // same permissions extra.
        val scenes = Robolectric.buildActivity(PermissionSceneManagerActivity::class.java, intent).setup().get()
        val rows = scenes.findViewById<RecyclerView>(R.id.permission_list)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val switch = (rows.findViewHolderForAdapterPosition(0) as PermissionSceneAdapter.SceneHolder).switch
        // camera not granted by the system: the switch stays off and the record is kept
        assertFalse(switch.isChecked)
        switch.isChecked = true
        // Runs posted main-thread work, so any reset of the switch after the change has happened
        // before the switch is read.
        ShadowLooper.idleMainLooper()
        assertFalse(switch.isChecked)
        // The third value of the stored record still holds the true written by putUsageScene.
        assertEquals(true, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]!![scene.sceneId]!!.third)

        shadowOf(scenes.application).grantPermissions(Manifest.permission.CAMERA)
        // refresh rebuilds the rows with the new grant, and the list is laid out again so that a
        // fresh holder can be fetched.
        scenes.refresh()
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val granted = (rows.findViewHolderForAdapterPosition(0) as PermissionSceneAdapter.SceneHolder).switch
        granted.isChecked = false
        assertEquals(false, UsageRecorder.sceneRecords[Manifest.permission.CAMERA]!![scene.sceneId]!!.third)
    }
}
