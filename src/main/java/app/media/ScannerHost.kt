/*
 * Callbacks a scanner driver uses to reach its screen: the activity, launching activities for a
 * result, delivering a decoded ZXing result, flashlight state and the finder view.
 */
package app.media

import android.content.Intent
import androidx.annotation.RestrictTo
import androidx.fragment.app.FragmentActivity
import com.google.zxing.Result as ScanResult
import com.ralsavex.uilib.zxing.QRCodeFinderView

/**
 * 扫码会使用的宿主实现
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ScannerHost {
    /**
     * 获取activity
     * @return 上下文
     */
    val hostActivity: FragmentActivity

    /**
     * 启动外部activity
     * @param intent 意图
     * @param requestCode 请求码
     */
    fun startActivityForResult(intent: Intent, requestCode: Int)

    /**
     * 返回扫码结果
     */
    fun showResult(result: ScanResult)

    /**
     * 设置闪光灯的使用状态
     */
    fun setFlashEnabled(enabled: Boolean)
    /**
     * Read-only finder view exposed to the driver.
     */
    val finderView: QRCodeFinderView
}
