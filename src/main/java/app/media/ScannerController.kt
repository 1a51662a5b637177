/*
 * Contract for a scanner driver: camera start, stop and pause, host wiring, activity results and
 * teardown.
 */
package app.media

import android.content.Intent
import androidx.annotation.RestrictTo

/**
 * 扫码控制器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface ScannerController {
    fun startCamera()
    fun stopCamera()

    /**
     * 视图销毁
     */
    fun onDestroy()

    /**
     * 设置host
     * @param host 实现代理接口
     */
    fun setHost(host: ScannerHost)

    /**
     * 处理onActivityResult事件
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * The flashlight listener pairs this with startCamera to toggle the camera.
     */
    fun pauseCamera()
}
