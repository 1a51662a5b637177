/*
 * Runs a chained permission flow in an activity whose intent carries a token, a usage scene and a
 * list of permission details. It first asks the system for each runtime permission not yet held,
 * laying out its own panel of group titles and descriptions, then records each system answer with
 * UsageRecorder. Next it asks for scene-level consent for permissions the system holds but the
 * scene has not cached. After those results are recorded it may offer a settings dialog for
 * permissions still missing, then a location-services dialog, with FinishAfterCallback passed as
 * the last step. State moves between steps through instance fields such as shouldShowRationale and
 * alertWindowPermission, and through the callback objects handed to each dialog.
 */
package com.ralsavex.module.privacy.permission.resulthandler

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene
import com.ralsavex.module.privacy.permission.common.MultiPermissionRequestDialog

import app.permission.request.PermissionHelper
import app.base.module.privacy.permission.R
import app.permission.request.SystemPermissionRegistry
import app.permission.request.UsageRecorder
import app.permission.scene.DialogConfig
import app.permission.scene.PermissionState
import app.permission.request2.ActivityRefreshTask
import app.permission.request2.ApplyGrantedPermissions
import app.permission.request2.FinishAfterCallback
import app.permission.request2.LocationSettingsLauncher
import app.permission.request2.OpChangeListener
import app.permission.request2.PermissionRequestAction
import app.permission.request2.ReportDeniedPermissions
import app.permission.request2.ReportPermissionState
import app.privacy.log.PrivacyLogger

/**
 * Each instance handles one request: permissions is read once in onCreate, and later steps
 * re-check the live system state instead of reusing earlier answers.
 */
@NBSInstrumented
class ResultHandlerActivity : FragmentActivity() {

    companion object {
        val logger = PrivacyLogger.create("ResultHandlerActivity")

        /**
         * Shared by all instances through the companion; empty means not yet loaded, so
         * loadAppLabel keeps retrying until a read succeeds.
         */
        private var appLabel = ""

        /**
         * Used for ActivityCompat.requestPermissions and also for the direct calls to
         * onRequestPermissionsResult, so the synthetic results take the same path as real ones.
         */
        private const val REQUEST_SYSTEM_PERMISSION = 17

        /**
         * Only onActivityResult checks this code, to run activityResultAction.
         */
        private const val REQUEST_APP_SETTING_PERMISSION = 18

        /**
         * Lets code outside the class push scene-level results into the private
         * handlePermissionResults, which records them and continues to the rationale step.
         */
        @JvmStatic
        fun forwardPermissionResults(
            resultHandlerActivity: ResultHandlerActivity,
            results: Map<String, Boolean>
        ) {
            resultHandlerActivity.handlePermissionResults(results)
        }
    }

    internal lateinit var scene: UsageScene

    /**
     * Filled once in onCreate; entries that are not PermissionDetail are dropped, and a missing
     * extra gives an empty list.
     */
    private lateinit var permissions: List<PermissionDetail>

    /**
     * Holds an ungranted SYSTEM_ALERT_WINDOW entry, which is kept out of the runtime request; if
     * the list has several, the last one wins. Non-null forces showRationaleDialogIfNeed into its
     * dialog branch.
     */
    private var alertWindowPermission: PermissionDetail? = null

    private var shouldShowRationale = false

    /**
     * Set only by onPause while a system request is outstanding and not reset in this class, so it
     * stays true for the rest of the instance.
     */
    private var pausedWhileRequesting = false

    /**
     * Found in showSystemPermissionPrompt; null when no panel was built, which makes
     * setSystemPermissionPromptVisible do nothing.
     */
    private var systemPromptView: View? = null

    /**
     * While non-null, the back key is ignored.
     */
    internal var pendingRunnable: Runnable? = null

    /**
     * True only between a requestPermissions call that returned normally and its result.
     */
    private var requestingSystemPermission = false

    /**
     * -1 when the intent carries no token; only logged here.
     */
    internal var handleToken = -1L

    /**
     * Uptime in ms when the system request was sent; it stays 0 if no request was sent, which
     * makes the elapsed time in the result large.
     */
    private var requestStartTime = 0L

    internal var pendingResumeAction: (() -> Unit)? = null

    /**
     * Cleared by whichever of onActivityResult for REQUEST_APP_SETTING_PERMISSION or onResume runs
     * it first, so each assignment fires at most once.
     */
    internal var activityResultAction: (() -> Unit)? = null

    /**
     * Created on first use with no locking, so it must be used from one thread; the same instance
     * is posted and removed, which lets removeCallbacks find it.
     */
    private val runnable by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = { ActivityRefreshTask(this) }
    )

    private val locationServiceHelper by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = { OpChangeListener(this) }
    )

    /**
     * Handler() binds to the looper of the thread that first reads this; NONE mode means that
     * first read must not race.
     */
    internal val handler by lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = fun(): Handler {
            return Handler()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏，内容延伸到状态栏下
        val currentWindow: Window? = window
        currentWindow?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        currentWindow?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        currentWindow?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        currentWindow?.statusBarColor = Color.TRANSPARENT

        handleToken = intent.getLongExtra("handleToken", -1L)
        scene = intent.getParcelableExtra<UsageScene>("scene") ?: UsageScene.DEFAULT
        permissions = intent.getParcelableArrayExtra("permission")
            ?.mapNotNull { it as? PermissionDetail } ?: ArrayList()

        // An empty list skips the system request: the synthetic result has no entries,
        // requestStartTime is 0 and pausedWhileRequesting is false, so shouldShowRationale becomes
        // true and the flow moves on.
        if (permissions.isEmpty()) {
            onRequestPermissionsResult(requestCode = REQUEST_SYSTEM_PERMISSION, arrayOf(), intArrayOf())
            return
        }

        requestPermissionForSystem()
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the close animation.
        overridePendingTransition(0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Only a pause during an outstanding system request is recorded; it feeds
        // shouldShowRationale.
        if (requestingSystemPermission) {
            pausedWhileRequesting = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Each action is cleared after running so a later resume does not repeat it.
        pendingResumeAction?.invoke()
        pendingResumeAction = null
        activityResultAction?.invoke()
        activityResultAction = null
    }

    override fun onBackPressed() {
        // 有待执行的任务时忽略返回键
        if (pendingRunnable != null) return
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_APP_SETTING_PERMISSION -> {
                activityResultAction?.invoke()
                activityResultAction = null
            }
        }
    }

    /**
     * Handles both the real system callback and the synthetic calls from onCreate and
     * requestPermissionForSystem.
     */
    override fun onRequestPermissionsResult(requestCode: Int, internalPermissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, internalPermissions, grantResults)
        requestingSystemPermission = false
        // Hides the panel and cancels its delayed task before the results are processed.
        setSystemPermissionPromptVisible(false)
        when (requestCode) {
            REQUEST_SYSTEM_PERMISSION -> {
                val results = mutableMapOf<String, Boolean>()
                for ((index, value) in internalPermissions.withIndex()) {
                    // A missing grant entry counts as denied, so a shorter grantResults array
                    // cannot throw.
                    results[value] = grantResults.getOrElse(index) { PackageManager.PERMISSION_DENIED } == PackageManager.PERMISSION_GRANTED
                }
                val elapsed = SystemClock.uptimeMillis() - requestStartTime
                // Example: a result 150 ms after the request gives shortCircuit true, so
                // shouldShowRationale is true even after a pause; at 2000 ms with a pause it is
                // false, and without a pause it is true.
                val shortCircuit = elapsed < 400
                shouldShowRationale = !pausedWhileRequesting || shortCircuit
                logger.info("#onRequestPermissionsResult token=$handleToken ${results.entries.joinToString(" ") { "${it.key}=${it.value}" }} shouldShowRationale=$shouldShowRationale")
                handleSystemPermissionResults(results)
            }
        }
    }

    /**
     * Splits the list: an ungranted SYSTEM_ALERT_WINDOW goes to alertWindowPermission, and every
     * other ungranted permission goes into one runtime request.
     */
    private fun requestPermissionForSystem() {
        logger.info("#requestPermissionForSystem")
        val unauthorized = mutableListOf<PermissionDetail>()
        permissions.forEach {
            val granted = PermissionHelper.checkSystemPermission(this, it.permission)
            when (it.permission) {
                Manifest.permission.SYSTEM_ALERT_WINDOW -> {
                    if (!granted) {
                        alertWindowPermission = it
                    }
                }
                else -> {
                    if (!granted) {
                        unauthorized += it
                    }
                }
            }
        }

        // Nothing to ask: the synthetic empty result keeps the same downstream path.
        if (unauthorized.isEmpty()) {
            onRequestPermissionsResult(
                requestCode = REQUEST_SYSTEM_PERMISSION,
                arrayOf(),
                intArrayOf()
            )
            return
        }

        val requestedPermissions = unauthorized.map { it.permission }.toTypedArray()
        try {
            showSystemPermissionPrompt(unauthorized)
            ActivityCompat.requestPermissions(
                this,
                requestedPermissions,
                REQUEST_SYSTEM_PERMISSION
            )
            // Set only after requestPermissions returns, so an exception leaves both this flag and
            // requestStartTime unset.
            requestingSystemPermission = true
            requestStartTime = SystemClock.uptimeMillis()
        } catch (e: Exception) {
            // Any failure is reported as every requested permission denied, through the normal
            // result path.
            onRequestPermissionsResult(
                requestCode = REQUEST_SYSTEM_PERMISSION,
                requestedPermissions,
                requestedPermissions.map { PackageManager.PERMISSION_DENIED }.toIntArray()
            )
        }
    }

    /**
     * Builds one title-and-description row per permission group under a header, then hides the
     * container and posts runnable after 400 ms; setSystemPermissionPromptVisible cancels that
     * post.
     */
    @SuppressLint("InflateParams")
    private fun showSystemPermissionPrompt(permissions: List<PermissionDetail>) {
        val needPrompt = mutableListOf<PermissionDetail>()
        permissions.forEach {
            val granted = PermissionHelper.checkSystemPermission(this, it.permission)
            if (!granted) {
                needPrompt += it
            }
        }
        // Returns before setContentView, so with nothing to show no layout is set and
        // systemPromptView stays null.
        if (needPrompt.isEmpty()) {
            return
        }
        setContentView(R.layout.privacy_activity_result_handler)
        val container = findViewById<LinearLayout>(R.id.permission_prompt_container)!!
        container.removeAllViews()

        val groups = PermissionHelper.groupByGroupName(needPrompt.toTypedArray())

        val headerView = AppCompatTextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setTextColor(Color.parseColor("#FF111111"))
            // buildPermissionSummary shows a count only for more than one group.
            text = buildPermissionSummary(groups.size)
        }
        container.addView(headerView)

        // Only the first permission of each group supplies the row's text.
        groups.forEach { group ->
            val firstPermission = group.firstOrNull()
            if (firstPermission != null) {
                val legacyData = SystemPermissionRegistry.findRequestData(firstPermission.permission)

                // When PermissionHelper.enabled is false and no legacy data exists, the group gets
                // no row.
                val permissionId = when {
                    // 有详细数据，优先采用详细数据
                    PermissionHelper.enabled -> firstPermission.permission
                    // 无权限的具体信息，试图采用旧数据
                    legacyData != null -> legacyData.permissionId
                    else -> return@forEach
                }

                val titleView = when {
                    // 有权限的具体信息，优先采用权限信息
                    PermissionHelper.enabled -> firstPermission.label
                    // 无权限的具体信息，试图采用旧数据
                    legacyData != null -> legacyData.permissionName
                    else -> return@forEach
                }

                val descriptionView = when {
                    // 有权限的具体信息，优先采用权限信息
                    PermissionHelper.enabled -> firstPermission.description
                    // 无权限的具体信息，试图采用旧数据
                    legacyData != null -> legacyData.description
                    else -> return@forEach
                }

                val view = LayoutInflater.from(this).inflate(R.layout.privacy_view_result_handler_permission_prompt, null)
                view.findViewById<TextView>(R.id.permission_prompt_title)!!.text =
                    titleView.ifEmpty { PermissionHelper.getPermissionLabel(this, permissionId) }
                view.findViewById<TextView>(R.id.permission_prompt_description)!!.text = descriptionView
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // 6 dp converted to pixels and truncated: at density 2.75 this is 16 px.
                params.topMargin = (resources.displayMetrics.density * 6).toInt()
                container.addView(view, params)
            }
        }

        // 先隐藏弹框界面，延迟执行 runnable
        systemPromptView = findViewById<View?>(R.id.result_handler_container)?.apply {
            visibility = View.INVISIBLE
            postDelayed(runnable, 400)
        }
    }

    internal fun setSystemPermissionPromptVisible(visible: Boolean) {
        systemPromptView?.also {
            logger.info("#setSystemPermissionPromptVisible visible=$visible")
            it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            // Cancels the post from showSystemPermissionPrompt whether the panel is being shown or
            // hidden.
            it.removeCallbacks(runnable)
        }
    }

    /**
     * Records only permissions that appear in results, so an empty map records nothing, then moves
     * to the scene step.
     */
    private fun handleSystemPermissionResults(results: Map<String, Boolean>) {
        // 上报系统授权弹框的结果
        val tasks = this.permissions.filter { results.containsKey(it.permission) }
        tasks.forEach {
            UsageRecorder.insertOrUpdate(scene, it, results.getOrElse(it.permission) { false })
        }

        requestPermissionForScene()
    }

    /**
     * Asks for scene consent only for permissions the system holds and the scene has not cached.
     */
    private fun requestPermissionForScene() {
        logger.info("#requestPermissionForScene")
        // 系统已授权但当前场景尚未授权的权限
        val prompts = mutableListOf<PermissionDetail>()
        permissions.forEach {
            val hasSystemPermission = PermissionHelper.checkSystemPermission(this, it.permission)
            val isGrantCachedForScene = PermissionHelper.isGrantCachedForScene(scene.sceneId, it.permission)
            if (hasSystemPermission && !isGrantCachedForScene) {
                prompts += it
            }
        }
        val array = prompts.toTypedArray()
        // With nothing to ask, every system-granted permission is passed on as true; ungranted
        // ones are left out of the map and so are not recorded again.
        if (array.isEmpty()) {
            handlePermissionResults(
                permissions.filter { PermissionHelper.checkSystemPermission(this, it.permission) }
                    .map { it.permission to true }.toMap()
            )
        } else {
            val groups = PermissionHelper.groupByGroupName(array)
            val dialog = MultiPermissionRequestDialog.Builder
                .build(
                    config = DialogConfig<PermissionState>().apply {
                        title = "权限管理"
                        message = buildPermissionSummary(groups.size)
                        permissions = arrayOf("拒绝", "同意")
                        cancelable = false
                        value = PermissionState().apply {
                            this.permissions = array.map(PermissionDetail::resolveDetail).toTypedArray()
                            granted = false
                        }
                        // From here the dialog's callbacks carry the flow; this method does not
                        // continue it itself.
                        positiveCallback = ReportDeniedPermissions(this@ResultHandlerActivity, array)
                        negativeCallback = ReportPermissionState(this@ResultHandlerActivity, this)
                    }
                )
            dialog.show(supportFragmentManager)
        }
    }

    /**
     * 从设置页返回后：记录已在系统授权的权限，再继续后续流程。
     */
    internal fun onShowRationaleDialogResult(details: Array<PermissionDetail>, doNext: () -> Unit) {
        ApplyGrantedPermissions(details, doNext, this).invoke()
    }

    /**
     * Reached from requestPermissionForScene or forwardPermissionResults; records the results,
     * then runs the rationale step with RationaleAction as what comes next.
     */
    private fun handlePermissionResults(results: Map<String, Boolean>) {
        // 上报授权弹框的结果
        val tasks = this.permissions.filter { results.containsKey(it.permission) }
        tasks.forEach {
            UsageRecorder.insertOrUpdate(scene, it, results.getOrElse(it.permission) { false })
        }

        val permanentlyDeniedRationaleDialog = RationaleAction()
        showRationaleDialogIfNeed(permanentlyDeniedRationaleDialog)
    }

    /**
     * Lists every permission the system still lacks, SYSTEM_ALERT_WINDOW included; with none, or
     * when neither shouldShowRationale nor alertWindowPermission is set, it calls fallback at
     * once. The dialog gets fallback directly as one callback and wrapped in
     * PermissionRequestAction as the other.
     */
    private fun showRationaleDialogIfNeed(fallback: () -> Unit) {
        logger.info("#showRationaleDialogIfNeed")
        if (shouldShowRationale || alertWindowPermission != null) {
            val prompts = mutableListOf<PermissionDetail>()
            permissions.forEach {
                val hasSystemGrant = PermissionHelper.checkSystemPermission(this, it.permission)
                when {
                    hasSystemGrant -> {
                        // skip
                    }
                    else -> prompts += it
                }
            }
            val array = prompts.toTypedArray()
            if (array.isNotEmpty()) {
                val groups = PermissionHelper.groupByGroupName(array)
                val dialog = MultiPermissionRequestDialog.Builder
                    .build(
                        config = DialogConfig<PermissionState>().apply {
                            title = "温馨提示"
                            message = buildPermissionSummary(groups.size)
                            permissions = arrayOf("暂不开启", "去设置")
                            cancelable = false
                            value = PermissionState().apply {
                                this.permissions = array.map(PermissionDetail::resolveDetail).toTypedArray()
                                granted = false
                                message = "去\"设置-权限管理\"中开启相关权限？"
                            }
                            positiveCallback = fallback
                            negativeCallback = PermissionRequestAction(
                                this@ResultHandlerActivity,
                                array,
                                fallback
                            )
                        }
                    )
                dialog.show(supportFragmentManager)
            } else {
                fallback()
            }
        } else {
            fallback()
        }
    }

    /**
     * Acts only when the list holds a coarse or fine location permission.
     */
    private fun requestLocationServiceIfNeed(fallback: () -> Unit) {
        logger.info("#requestLocationServiceIfNeed")
        val locationPermissions = mutableListOf<PermissionDetail>()
        permissions.forEach {
            when (it.permission) {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION -> locationPermissions += it
            }
        }
        if (locationPermissions.isNotEmpty()) {

            // True only when each location permission is held by the system and cached for the
            // scene while location services are off; example: both held and cached with services
            // off shows the dialog, while one uncached skips it.
            fun checkLocationService(): Boolean {
                // 检查权限是否都授予了
                val allGranted = locationPermissions.all {
                    val hasSystemPermission = PermissionHelper.checkSystemPermission(this, it.permission)
                    val isGrantCachedForScene = PermissionHelper.isGrantCachedForScene(scene.sceneId, it.permission)
                    hasSystemPermission && isGrantCachedForScene
                }
                return allGranted && !PermissionHelper.isLocationEnabled(this)
            }

            if (checkLocationService()) {
                val okListener = fallback
                val dialog = MultiPermissionRequestDialog.Builder
                    .build(
                        config = DialogConfig<PermissionState>().apply {
                            title = "位置服务已关闭"
                            // loadAppLabel may return an empty name if the lookup failed.
                            message = "请开启位置服务，以允许${loadAppLabel()}访问您的位置信息"
                            permissions = arrayOf("取消", "去开启")
                            cancelable = false
                            positiveCallback = okListener
                            negativeCallback = LocationSettingsLauncher(
                                this@ResultHandlerActivity,
                                okListener
                            )
                        }
                    )
                dialog.show(supportFragmentManager)
            } else {
                fallback()
            }
        } else {
            fallback()
        }
    }

    // 读取并缓存应用名称，读取失败时保持原值
    private fun loadAppLabel(): String {
        if (appLabel.isEmpty()) {
            try {
                appLabel = packageManager.getPackageInfo(packageName, 0).applicationInfo!!
                    .loadLabel(packageManager).toString()
            } catch (e: Throwable) {
            }
        }
        return appLabel
    }

    /**
     * Example: size 3 inserts "3个" before the permissions text; size 1 or 0 gives it with no
     * count.
     */
    private fun buildPermissionSummary(size: Int): String {
        return "本场景需申请如下${if (size > 1) size.toString() + "个" else ""}权限："
    }

    /**
     * A zero-argument function bound to this activity so it can serve as a fallback; it runs the
     * location step with FinishAfterCallback as that step's last action.
     */
    private inner class RationaleAction : Function0<Unit> {
        override fun invoke() {
           requestLocationServiceIfNeed(fallback = FinishAfterCallback(this@ResultHandlerActivity))
        }
    }

}
