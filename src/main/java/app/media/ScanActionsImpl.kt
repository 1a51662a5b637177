/*
 * Adapts the presenter to the ScanActions interface by forwarding view, activity and handler
 * lookups to controller. Live camera hits arrive in onScanSuccess and image decodes arrive in
 * onScanResult. Both report analytics and call showResult, and only onScanResult clears
 * decodePending, which isDecodeEnabled reads.
 */
package app.media

import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Vibrator
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsReporter
import com.google.zxing.Result as ScanResult
import app.decode.ScanActions
import app.log.Logger
import com.ralsavex.module.scanner.CommonDialog
import com.ralsavex.uilib.zxing.QRCodeFinderView as ViewfinderView

/**
 * 扫描Presenter实现的实例
 * @see QRCodeScannerPresenter
 */
internal class ScanActionsImpl(
    /**
     * 扫描Presenter实现。即持有此类者
     */
    @JvmField val controller: QRCodeScannerPresenter
) : ScanActions {

    /**
     * 刷新视图
     */
    override fun refreshView() {
        // Invalidating only schedules a redraw of the viewfinder overlay; drawing happens on a
        // later frame.
        getViewfinderView().invalidate()
    }

    /**
     * 发起意图启动其他界面
     * @param intent 待启动的意图
     */
    override fun launchIntent(intent: Intent?) {
        controller.view.hostActivity.startActivity(intent)
    }

    /**
     * 编码是否可用
     * @return 编码可用则为`true`，反之则为`false`
     */
    override fun isDecodeEnabled(): Boolean {
        // Decoding is refused while a decode is pending; onScanResult clears the flag, so decoding
        // opens again once an image result is handled.
        return !controller.decodePending
    }

    /**
     * 获取framingRect像素
     * @return 获取得到的framingRect像素
     */
    override fun getFramingRectFor(point: Point?): Rect? {
        // The point argument is ignored; the rectangle always comes from the viewfinder view.
        return getViewfinderView().getFramingRect()
    }

    /**
     * 处理扫描结果：上报、播放提示音并振动，然后展示结果
     * @param scanResult 扫描结果
     */
    override fun onScanSuccess(scanResult: ScanResult?) {
        if (null != scanResult) {
            // Type "1" marks this path in analytics, against "2" in onScanResult, so the two
            // sources stay apart in reports.
            AnalyticsReporter.report(
                controller.view.hostActivity.applicationContext,
                "qrcodeRecogizePage", "qrcodeRecogizeScan",
                "from", controller.from,
                "type", "1"
            )

            // 播放提示音并振动
            try {
                controller.beepPlayer?.start()
                // The safe cast yields null instead of throwing if the service is not a Vibrator,
                // and the call then does nothing; vibration lasts 200 ms.
                val vibrator = controller.view.hostActivity.getSystemService("vibrator") as? Vibrator
                vibrator?.vibrate(200L)
            } catch (e: Throwable) {
                // Errors from sound or vibration are only logged, so showResult below still runs.
                Logger.e(30, "QRCodeScanner -> playBeepSoundAndVibrate error", e)
            }
            controller.view.showResult(scanResult)
        }
    }

    /**
     * 处理图片识别的结果，无结果时弹窗提示
     * @param result 处理结果
     */
    override fun onScanResult(result: ScanResult?) {
        AnalyticsReporter.report(
            getActivity().applicationContext,
            "qrcodeRecogizePage", "qrcodeRecogizeScan",
            "from", controller.from,
            "type", "2"
        )
        // Cleared before either branch so that isDecodeEnabled returns true again whether or not a
        // code was found.
        controller.decodePending = false
        if (result != null) {
            controller.view.showResult(result)
        } else {
            AnalyticsReporter.report(
                getActivity().applicationContext,
                "qrcodeRecogizePage", "qrcodeRecogizePicNoResult",
                "from", controller.from
            )
            // The confirm button only dismisses the dialog, and the tag lets the fragment manager
            // find it later.
            CommonDialog.newInstance(
                controller.view.hostActivity.getString(R.string.scanner_qrcode_no_qrcode),
                controller.view.hostActivity.getString(R.string.scanner_qrcode_no_qrcode_tips),
                controller.view.hostActivity.getString(R.string.scanner_qrcode_no_qrcode_ok),
                false,
                confirmClick = DismissNoResultDialogLambda,
            ).show(
                controller.view.hostActivity.supportFragmentManager,
                "scanner_qrcode_no_qrcode"
            )
        }
    }

    /**
     * 获取待刷新的`ViewfinderView`
     * @return 待刷新的`ViewfinderView`
     */
    fun getViewfinderView(): ViewfinderView {
        return controller.view.finderView
    }

    /**
     * 获取扫描托管页面的[FragmentActivity]
     * @return 扫描托管页面的[FragmentActivity]
     */
    override fun getActivity(): FragmentActivity {
        return controller.view.hostActivity
    }

    /**
     * 获取presenter持有的[Handler]
     * @return presenter持有的[Handler]
     */
    override fun getHandler(): Handler? {
        return controller.captureHandler
    }

}
