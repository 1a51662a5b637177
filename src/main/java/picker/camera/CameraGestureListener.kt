package picker.camera

import android.view.MotionEvent
import androidx.camera.core.CameraState

/** The photo tab's side of the camera: taps on the preview, the torch flag, the camera's state. */
interface CameraGestureListener {
    fun onGesture(event: MotionEvent)

    fun isZoomEnabled(): Boolean

    fun setZoomEnabled(enabled: Boolean)

    fun onCameraStateChanged(cameraState: CameraState)
}
