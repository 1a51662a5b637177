/*
 * Screen listing the app's permission groups, built in onCreate: status bar style, layout, back
 * button and title, then a RecyclerView fed by PermissionItemAdapter. The click handler given to
 * the adapter branches on the same enableScenePermission flag the adapter uses. It either opens
 * PermissionSceneManagerActivity for the group or sends the user to system settings, and in both
 * cases posts an event through ImageLoader. onResume rebinds all rows so status labels follow
 * changes made in settings. The other lifecycle overrides wrap their super calls in NBS
 * instrumentation calls.
 */
package com.ralsavex.module.privacy.permission.page

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.PermissionHelper
import app.shared.module.privacy.permission.PermissionRegistry
import app.shared.module.privacy.permission.R
import app.permission.scene.ImageLoader
import app.permission.scene.PayloadAction
import app.permission.scene.StatusBarStyler
import app.permission.scene2.ManagerClickListener
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

class PermissionManagerActivity : FragmentActivity() {

    /**
     * Created in onCreate, so it is null only before then; onResume reaches it through a safe
     * call.
     */
    private var adapter: PermissionItemAdapter? = null

    /**
     * Read once per activity instance, so the row layout and the click branch always agree.
     */
    private val enableScenePermission = PermissionHelper.enabled

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PermissionManagerActivity::class.java.name)
        super.onCreate(savedInstanceState)
        with(StatusBarStyler) { window.applyStatusBarStyle() }
        setContentView(R.layout.privacy_activity_permission_manager)

        findViewById<View>(R.id.title_bar_back)!!.setOnClickListener(ManagerClickListener(this))

        findViewById<TextView>(R.id.title_bar_title)!!.text = "系统权限"

        adapter = PermissionItemAdapter(this, enableScenePermission) { _, list ->
            if (enableScenePermission) {
                val permissions = list.map { it.permission }.toTypedArray()
                // Open the scene manager page for the clicked permission group
                val intent = Intent(this, PermissionSceneManagerActivity::class.java)
                // Each name is looked up again in the registry, so the extra holds detail objects
                // for the clicked group's permissions in group order.
                intent.putExtra("permissions", permissions.map { PermissionRegistry.getPermissionDetail(it) }.toTypedArray())
                startActivity(intent)
                ImageLoader.post(PayloadAction.PermissionListAction("system_permission_page_click_item", list))
            } else {
                ImageLoader.post(PayloadAction.PermissionListAction("scene_permission_page_click_settings", list))
                // Only the group's first permission picks the target: the overlay permission is
                // granted from its own system screen, everything else from the app's settings
                // page.
                if (list.first().permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                    PermissionHelper.launchOverlaySettings(this)
                } else {
                    PermissionHelper.launchAppSettings(this)
                }
            }
        }
        findViewById<RecyclerView>(R.id.permission_list)!!.apply {
            layoutManager = LinearLayoutManager(this@PermissionManagerActivity)
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // activity's field must be qualified.
            adapter = this@PermissionManagerActivity.adapter
        }
        ImageLoader.post(PayloadAction.NoPayloadAction("system_permission_page_launch"))
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PermissionManagerActivity::class.java.name)
        super.onResume()
        // Rebinding re-runs the permission checks in onBindViewHolder, so a grant made in system
        // settings shows on return.
        adapter?.notifyDataSetChanged()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PermissionManagerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PermissionManagerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PermissionManagerActivity::class.java.name)
        super.onStop()
    }
}
