/*
 * Ties the camera to the preview surface's lifecycle: the camera opens when the surface is created
 * and is released when it is destroyed. While controller.active is true, opening goes through a
 * camera permission request, and CameraPermissionLambda opens the camera after a grant.
 */
package app.media

import android.view.SurfaceHolder

/**
 * 预览Surface的回调
 * @see QRCodeScannerPresenter
 */
internal class PreviewSurfaceCallback(
    /**
     * 持有控制器
     */
    @JvmField val controller: QRCodeScannerPresenter,
) : SurfaceHolder.Callback {

    /**
     * Surface创建时
     * @param holder 当前创建的 [SurfaceHolder]
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        if (controller.active) {
            // 先申请相机权限，回调后再开启摄像头
            controller
                .requestPermission(
                    controller
                        .buildUsageScene(controller.cameraPermissionConf),
                    controller.cameraPermissionConf.description.orEmpty(),
                    "android.permission.CAMERA",
                    CameraPermissionLambda(controller, holder),
                )
        } else {    // 直接开启摄像头
            controller.initCamera(holder)
        }
        // Runs right after the open or after the permission request starts, without waiting for
        // the permission result.
        controller.sendPendingImage()
    }

    /**
     * Surface 改变时
     * @param holder 当前发生改变的 [SurfaceHolder]
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Surface 销毁时
     * @param holder 行将销毁的 [SurfaceHolder]
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        controller.releaseCamera()
    }

}
