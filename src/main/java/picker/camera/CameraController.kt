package picker.camera

import androidx.camera.core.ImageCapture

/**
 * The picker's camera as the photo tab drives it: binding the camera, the torch, switching lenses,
 * taking a picture into a file.
 */
interface CameraController {
    fun isReady(): Boolean

    fun takePicture(builder: ImageCapture.OutputFileOptions.Builder, captureResult: ImageCaptureCallback)

    fun startPreview()

    fun stopPreview()

    fun release()

    fun onDestroy()
}
