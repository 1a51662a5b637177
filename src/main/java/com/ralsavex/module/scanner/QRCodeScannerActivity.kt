/*
 * Runs a portrait QR scanning screen. It reads launch options from the intent extras, binds the
 * preview surface, the finder overlay and the control buttons, and hands itself as ScannerHost to
 * a lazily built presenter. A decoded Result comes back through showResult, which stores it and
 * calls finish; finish then passes the text, or null, to QRCodeScanner.invokeCallback under the
 * callbackId from the intent. The finder overlay is redrawn by a Timer task started in onResume
 * and cancelled in onDestroy. Most methods first call PatchProxy; when its result isSupported, the
 * method returns that result or returns early, and its own body is skipped.
 */
package com.ralsavex.module.scanner

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.media.CloseScannerClickListener
import app.media.FlashlightClickListener
import app.media.ManualInputClickListener
import app.media.QRCodeScannerPresenter
import app.media.scanner.core.R
import app.media.ScannerControlClickListener
import app.media.ScannerController
import app.media.ScannerHost
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.uilib.zxing.QRCodeFinderView
import com.google.zxing.Result
import app.analytics.AnalyticsReporter
import app.log.Logger
import app.media.widget.finder.FinderTimerTask
import java.util.Timer

@NBSInstrumented
class QRCodeScannerActivity : FragmentActivity(), ScannerHost {

    /**
     * Sent back through QRCodeScanner.invokeCallback in finish; it stays 0 when the extra is
     * absent or the intent has no extras.
     */
    private var callbackId: Long = 0
    /**
     * Stays "0" unless SCANNER_PARAM_FROM is given; it goes into the page-view report and into the
     * presenter's constructor.
     */
    private var from: String = "0"
    private var title: String? = null
    private var desc: String? = null
    internal var flashLightView: ImageView? = null
    private lateinit var viewfinderView: QRCodeFinderView
    private lateinit var surfaceView: SurfaceView
    /**
     * The album button is shown unless the intent sets SCANNER_PARAM_ALBUM_VISIBLE to false.
     */
    private var albumVisible: Boolean = true
    /**
     * The manual input row stays hidden unless SCANNER_PARAM_SHOW_INPUT is true.
     */
    private var showInput: Boolean = false
    private var editHint: String? = null
    /**
     * Set only when the layout contains et_text; finish uses its window token to hide the soft
     * keyboard.
     */
    internal var inputText: EditText? = null
    internal var hasResult: Boolean = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Reference to this activity, handed to every click listener and returned by hostActivity.
     */
    private val activity = this

    /**
     * The first call builds the lazy presenter; later calls return the same instance.
     */
    fun getPresenter(): ScannerController {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10243, arrayOf<Class<*>>(), ScannerController::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as ScannerController
        }

        return presenter
    }

    /**
     * Built once, on first access, and cached. It captures `from` at that moment, so reading it
     * before onCreate has copied the extras would give the presenter "0". Each permission config
     * comes from the intent or falls back to built-in text.
     */
    internal val presenter: ScannerController by lazy {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10260, arrayOf<Class<*>>(), QRCodeScannerPresenter::class.java)
        if (patchResult.isSupported) {
            patchResult.result as QRCodeScannerPresenter
        } else {
            // When the storage config extra is missing, a default tip with the same "qrCodeScan"
            // key is used.
            var storagePermissionTip: QRCodeScanner.PermissionConf? = intent.extras?.getParcelable<QRCodeScanner.PermissionConf>("SCANNER_PARAM_PERMISSION_CONFIG_STORAGE")
            if (storagePermissionTip == null) {
                storagePermissionTip = QRCodeScanner.PermissionConf("qrCodeScan", "扫描二维码", "我们需要您的“存储”权限，以便为您提供识别本地相册中二维码图片的功能")
            }
            val cameraPermissionTip = intent.extras?.getParcelable<QRCodeScanner.PermissionConf>("SCANNER_PARAM_PERMISSION_CONFIG_CAMERA") ?: QRCodeScanner.PermissionConf("qrCodeScan", "扫描二维码", "我们需要您的“相机”权限，以便您在扫码时能正常使用相机功能")
            QRCodeScannerPresenter(storagePermissionTip, cameraPermissionTip, from)
        }
    }

    /**
     * Exposes this activity to the presenter through the ScannerHost contract.
     */
    override val hostActivity: FragmentActivity get() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10259, arrayOf<Class<*>>(), FragmentActivity::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as FragmentActivity
        }

        return activity
    }

    /**
     * Returns the lateinit overlay, so reading it before onCreate binds the views throws
     * UninitializedPropertyAccessException.
     */
    override val finderView: QRCodeFinderView get() {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10239, arrayOf<Class<*>>(), QRCodeFinderView::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as QRCodeFinderView
        }

        return viewfinderView
    }

    fun getSurfaceView(): SurfaceView {
        val patchResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10241, arrayOf<Class<*>>(), SurfaceView::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as SurfaceView
        }

        return surfaceView
    }

    /**
     * The base finish runs first, then the keyboard is hidden, then the callback fires. The
     * callback fires on every finish, so one not preceded by showResult delivers null.
     */
    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10251, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        super.finish()
        try {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // inputText is null when the layout has no input field; any exception while hiding is
            // printed and does not stop the callback.
            imm.hideSoftInputFromWindow(inputText?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.log("QRCodeScanner invokeCallback callbackId=$callbackId result=" + result?.text)
        QRCodeScanner.invokeCallback(callbackId, result?.text)
        // The success event is sent only for non-empty text; a null result or an empty string
        // reports nothing.
        if (! result?.text.isNullOrEmpty()) {
            AnalyticsReporter.report(applicationContext, "pageQRCodeReader", "qrCodeReaderSuccess", *arrayOf("url", result?.text))
        }
    }

    /**
     * Null until showResult stores a decode; finish reads it.
     */
    private var result: Result? = null
    /**
     * The result must be stored before finish is called, because finish reads it for the callback
     * and the report.
     */
    override fun showResult(o: Result) {
        if (PatchProxy.proxy(arrayOf(o), this, changeQuickRedirect, false, 10247, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) {
            return
        }

        result = o
        finish()
    }

    /**
     * The presenter receives every request and result code, after the base class has handled it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 10249, arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
        getPresenter().onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check, so the early-return path can still close it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(QRCodeScannerActivity::class.java.name)
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 10244, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }

        super.onCreate(savedInstanceState)
        // Portrait is requested before the content view is set; if the platform call throws, the
        // override below logs it and onCreate continues.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(R.layout.scanner_qrcode_activity)

        // This check covers only the extras; when it is supported, every field keeps its declared
        // default.
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10245, arrayOf<Class<*>>(), Void.TYPE).isSupported) {

            callbackId = intent.extras?.getLong("SCANNER_PARAM_CALLBACK_ID") ?: 0
            from = intent.extras?.getString("SCANNER_PARAM_FROM") ?: "0"
            title = intent.extras?.getString("SCANNER_PARAM_TITLE")
            desc = intent.extras?.getString("SCANNER_PARAM_DESC")
            // The getBoolean default covers a missing key, and the elvis covers null extras. With
            // no extras at all, albumVisible is true and showInput is false.
            albumVisible = intent.extras?.getBoolean("SCANNER_PARAM_ALBUM_VISIBLE", true) ?: true
            showInput = intent.extras?.getBoolean("SCANNER_PARAM_SHOW_INPUT", false) ?: false
            editHint = intent.extras?.getString("SCANNER_PARAM_SHOW_EDIT_HINT")
        }

        // Views are bound only in this block, so skipping it leaves the lateinit fields unset.
        if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10246, arrayOf<Class<*>>(), Void.TYPE).isSupported) {

            surfaceView = findViewById<SurfaceView>(R.id.qrcode_scanner_preview)
            viewfinderView = findViewById<QRCodeFinderView>(R.id.qrcode_scanner_viewfinder)

            val buttomLayout = findViewById<View>(R.id.scan_qrcode_center_layout)
            // The centre layout takes the finder's framing rectangle size and is centred in its
            // parent to sit over the scan frame. For example, a 600×600 rect gives a 600×600
            // centred layout.
            val framingRect = viewfinderView.getFramingRect()
            val params = RelativeLayout.LayoutParams(framingRect.width(), framingRect.height())
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            buttomLayout?.layoutParams = params

            flashLightView = findViewById<ImageView>(R.id.qrcode_scanner_flash_light)
            flashLightView?.apply {
                setOnClickListener(FlashlightClickListener(activity))
            }

            findViewById<View>(R.id.qrcode_scanner_back).setOnClickListener(CloseScannerClickListener(activity))
            val albumView = findViewById<View>(R.id.qrcode_scanner_album)
            albumView?.apply {
                visibility = if (albumVisible) View.VISIBLE else View.GONE
                setOnClickListener(ScannerControlClickListener(activity))
            }

            // The title and description override the layout text only when a non-empty value was
            // passed.
            if (!title.isNullOrEmpty()) {
                val titleTextView = findViewById<TextView>(R.id.scan_title_tip)
                titleTextView.text = title
            }

            if (!desc.isNullOrEmpty()) {
                val titleTextView = findViewById<TextView>(R.id.scan_desc_tip)
                titleTextView.text = desc
            }

            // findViewById returns null when the id is not in this layout, so the input field and
            // its hint are optional.
            val editText = findViewById<EditText>(R.id.et_text)
            if (editText != null) {
                inputText = editText
                if (!editHint.isNullOrEmpty()) {
                    editText.hint = editHint
                }
            }

            val inputLayout = findViewById<LinearLayout>(R.id.ll_input)
            inputLayout?.visibility = if (showInput) View.VISIBLE else View.GONE

            val simpleTextView = findViewById<Button>(R.id.btn_ok)
            simpleTextView?.setOnClickListener(ManualInputClickListener(activity))
        }

        // The presenter is first touched here, after the extras are read, so it gets the real
        // `from`.
        getPresenter().setHost(this)

        // One page view is reported on each onCreate, including when the activity is recreated.
        AnalyticsReporter.report(applicationContext, "qrcodeRecogizePage", "qrcodeRecogizePv", "from", from)

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10254, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        super.onDestroy()
        // The presenter is torn down first. Then the finder's repeating task and its timer are
        // cancelled and cleared, so the 20 ms job stops calling into the view.
        getPresenter().onDestroy()
        // Stop the finder view's refresh task and timer
        val finderView = finderView
        // This guard uses the finder view's own patch slot, not the activity's.
        if (!PatchProxy.proxy(arrayOf(), finderView, QRCodeFinderView.changeQuickRedirect, false, 17055, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            val refreshTask = finderView.refreshTask
            if (refreshTask != null) {
                refreshTask.cancel()
                finderView.refreshTask = null
            }
            val refreshTimer = finderView.refreshTimer
            if (refreshTimer != null) {
                refreshTimer.cancel()
                finderView.refreshTimer = null
            }
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10253, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        super.onPause()
        // Only the finder is paused here; its timer keeps running until onDestroy.
        finderView.onPause()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QRCodeScannerActivity::class.java.name)
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10252, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns()
            return
        }

        super.onResume()
        // Restart the finder view's refresh task every 20 ms
        val finderView = finderView
        if (!PatchProxy.proxy(arrayOf(), finderView, QRCodeFinderView.changeQuickRedirect, false, 17053, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            // The timer is reused across resumes and is created only when none exists.
            if (finderView.refreshTimer == null) {
                finderView.refreshTimer = Timer()
            }
            finderView.onPause()
            val refreshTask = FinderTimerTask(finderView)
            finderView.refreshTask = refreshTask
            // A zero delay runs the task at once, and it then repeats with a 20 ms delay between
            // runs. Each resume stores a fresh task in refreshTask.
            finderView.refreshTimer?.schedule(refreshTask, 0L, 20L)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun setFlashEnabled(enable: Boolean) {
    }

    /**
     * Any Throwable from the platform call is logged instead of thrown, so startup is not aborted.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (PatchProxy.proxy(arrayOf(requestedOrientation), this, changeQuickRedirect, false, 10250, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }

        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (t: Throwable) {
            Logger.log("setRequestedOrientation throwable:" + t)
        }
    }
    /**
     * Gesture instrumentation sees every touch before normal dispatch; the base class's return
     * value is passed through.
     */
    override fun dispatchTouchEvent(event: MotionEvent?) : Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QRCodeScannerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        // The state monitor is told before the base onStart runs; onStop mirrors this with
        // activityStopped.
        NBSApplicationStateMonitor.getInstance().activityStarted(QRCodeScannerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QRCodeScannerActivity::class.java.name)
        super.onStop()
    }
}
