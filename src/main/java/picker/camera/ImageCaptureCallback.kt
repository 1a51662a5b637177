/*
 * Receives a file capture's outcome: onError gets the capture exception, onImageSaved gets the
 * saved output's results.
 */
package picker.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

/** Result of [CameraController.takePicture]. */
interface ImageCaptureCallback {
    fun onError(exc: ImageCaptureException)

    fun onImageSaved(output: ImageCapture.OutputFileResults)
}
