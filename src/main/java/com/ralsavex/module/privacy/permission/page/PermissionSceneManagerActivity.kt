package com.ralsavex.module.privacy.permission.page

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.permission.request.PermissionHelper
import app.permission.request.PermissionItem
import app.permission.request.UsageRecorder
import app.permission.scene.StatusBarStyler.applyStatusBarStyle
import app.permission.scene2.AppOpsListener
import app.permission.scene2.FinishClickListener
import app.permission.scene2.SettingsClickListener
import app.shared.module.privacy.permission.R
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * 一个权限组的场景授权页：列出用过这些权限的场景及其授权开关，可前往系统设置开启权限。
 */
class PermissionSceneManagerActivity : FragmentActivity() {

    /** 当前权限组，来自 intent 的 "permissions"。 */
    var permissions: List<PermissionDetail>? = null

    /** 为悬浮窗权限时，"去设置"打开悬浮窗设置页。 */
    var enabled = false

    private var list: RecyclerView? = null
    private var settings: TextView? = null
    private val opsListener by lazy(LazyThreadSafetyMode.NONE) { AppOpsListener(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.applyStatusBarStyle()
        setContentView(R.layout.privacy_activity_permission_manager)
        permissions = intent.getParcelableArrayExtra("permissions")?.mapNotNull { it as? PermissionDetail } ?: emptyList()
        enabled = permissions!!.any { it.permission == Manifest.permission.SYSTEM_ALERT_WINDOW }
        findViewById<TextView>(R.id.title_bar_title)!!.text = permissions!!.firstOrNull()?.title ?: ""
        findViewById<View>(R.id.title_bar_back)!!.setOnClickListener(FinishClickListener(this))
        settings = findViewById<TextView>(R.id.permission_settings)!!.apply {
            visibility = View.VISIBLE
            setOnClickListener(SettingsClickListener(this@PermissionSceneManagerActivity))
        }
        list = findViewById<RecyclerView>(R.id.permission_list)!!.apply {
            layoutManager = LinearLayoutManager(this@PermissionSceneManagerActivity)
        }
        if (enabled) {
            (getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)
                ?.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, packageName, opsListener)
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroy() {
        if (enabled) {
            (getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager)?.stopWatchingMode(opsListener)
        }
        super.onDestroy()
    }

    /**
     * 重新读取系统授权状态与场景记录并刷新列表。
     */
    fun refresh() {
        val group = permissions ?: return
        val granted = group.any { PermissionHelper.checkSystemPermission(this, it.permission) }
        settings?.text = if (granted) "已开启" else "去设置"
        val byScene = LinkedHashMap<String, MutableList<Triple<UsageScene, PermissionItem, Boolean>>>()
        group.forEach { detail ->
            UsageRecorder.sceneRecords[detail.permission]?.values?.forEach {
                byScene.getOrPut(it.first.sceneId) { mutableListOf() }.add(it)
            }
        }
        list?.adapter = PermissionSceneAdapter(this, byScene.values.toList(), granted)
    }
}
