/*
 * Permission callback that opens the camera on the given holder once access is granted; a denial
 * does nothing.
 */
package app.media

import android.view.SurfaceHolder

/**
 * 相机权限申请回调
 * @see PreviewSurfaceCallback.surfaceCreated
 */
internal class CameraPermissionLambda(
    /**
     * presenter的实例
     * @see QRCodeScannerPresenter
     */
    @JvmField val controller: QRCodeScannerPresenter,
    /**
     * 与相机匹配的`SurfaceHolder`
     */
    @JvmField val holder: SurfaceHolder,
) : Function1<Boolean, Unit> {
    /**
     * 申请权限回调，回调后开启摄像头
     * @param authorized 授权结果
     */
    override fun invoke(authorized: Boolean): Unit {
        if (authorized) {
            // Clearing active makes later surfaceCreated calls open the camera directly instead of
            // asking again.
            controller.active = false
            controller.initCamera(holder)
        }
    }

}
