/*
 * Drives a CameraX preview and still capture inside a PreviewView, and reports camera state and
 * taps to a CameraGestureListener. stopPreview must run first. It creates the capture executor,
 * fetches the ProcessCameraProvider asynchronously and then binds preview and ImageCapture through
 * bindUseCases. It also installs tap-to-focus and pinch-zoom touch handling. Until that binding
 * runs, isReady is false and takePicture does nothing. release switches lenses and rebinds,
 * startPreview toggles the torch on the back lens, and onDestroy drops every held CameraX object,
 * so a later stopPreview starts from scratch.
 */
package com.ralsavex.module.media.store.picker.common.camera

import android.annotation.SuppressLint
import android.content.Context
import android.util.Rational
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.log.Logger
import picker.camera.CameraController
import picker.camera.CameraGestureListener
import picker.camera.ImageCaptureCallback
import kotlin.jvm.internal.Ref
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class CameraCaptureImpl(
    private val context: Context,
    private val lifeCycleOwner: CameraLifecycle,
    private val previewView: PreviewView,
    private val uiState: CameraGestureListener,
    private val zoomEnabled: Boolean,
    private val tapFocusEnabled: Boolean,
    private val aspectRatioMode: Int,
) : CameraController {

    /**
     * Created by stopPreview and shut down in onDestroy. takePicture delivers its save callbacks
     * on this executor, so they arrive on its worker thread rather than the main thread.
     */
    private var executor: ExecutorService? = null

    private var preview: Preview? = null

    private var imageCapture: ImageCapture? = null

    private var camera: Camera? = null

    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * The lens the next bindUseCases selects. It starts at the back lens, is flipped by release
     * and is reset to back by onDestroy.
     */
    private var lensFacing: Int? = CameraSelector.LENS_FACING_BACK

    // region =================== 控制方法 ===================
    override fun isReady(): Boolean {
        // Becomes non-null once bindUseCases has run with a provider, and is cleared again by
        // onDestroy.
        return imageCapture != null
    }

    override fun takePicture(
        builder: ImageCapture.OutputFileOptions.Builder, captureResult: ImageCaptureCallback,
    ) {
        // Returns without invoking any callback when stopPreview has not created the executor yet
        // or onDestroy has cleared it. A null imageCapture likewise skips the capture silently.
        val executor = this.executor ?: return
        val metadata = ImageCapture.Metadata()
        // Front-lens shots are flagged as horizontally reversed, so CameraX writes them mirrored.
        metadata.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        val outputFileOptions = builder.setMetadata(metadata).build()
        imageCapture?.takePicture(
            outputFileOptions,
            executor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Logger.logE(30, "[CameraProviderImpl] -> Photo capture failed: ${exc.message}", exc)
                    captureResult.onError(exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    Logger.logCheckpoint("[CameraProviderImpl] -> Photo capture succeeded: ${output.savedUri}")
                    captureResult.onImageSaved(output)
                }
            }
        )
    }

    override fun startPreview() {
        // Only the back lens may toggle. With the front lens, a null lens or no bound camera, this
        // returns without changing anything.
        val finalLensFacing = lensFacing ?: return
        if (CameraSelector.LENS_FACING_BACK != finalLensFacing) {
            return
        }
        val cameraControl = camera?.cameraControl ?: return
        // The listener's zoom-enabled flag serves as the torch state here. It is inverted and
        // stored back, and the same value switches the torch; for example, false becomes true and
        // the torch turns on.
        val isZoomEnabled = !uiState.isZoomEnabled()
        uiState.setZoomEnabled(isZoomEnabled)
        cameraControl.enableTorch(isZoomEnabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun stopPreview() {
        executor = Executors.newSingleThreadExecutor()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // The provider future completes asynchronously, and this listener runs on the main thread.
        // It stores the provider before binding, because bindUseCases returns early while
        // cameraProvider is null.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindUseCases()
        }, ContextCompat.getMainExecutor(context))

        // 初始化手势检测器
        val gestureDetectorRef = Ref.ObjectRef<GestureDetector>()
        val scaleGestureDetectorRef = Ref.ObjectRef<ScaleGestureDetector>()
        // A detector is created only for an enabled feature. Otherwise its ref stays empty and the
        // touch listener skips it.
        if (tapFocusEnabled) {
            gestureDetectorRef.element =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true from onDown lets the detector keep tracking the gesture, so
                    // onSingleTapUp can fire.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        val meteringPointFactory = previewView.meteringPointFactory
                        val focusPoint = meteringPointFactory.createPoint(e.x, e.y)
                        val action = FocusMeteringAction.Builder(focusPoint)
                            .build()
                        // 手动触发时，会取消所有已有的自动测光、对焦、白平衡调整。
                        camera?.cameraControl?.startFocusAndMetering(action)
                        uiState.onGesture(e)
                        return true
                    }
                })
        }
        if (zoomEnabled) {
            scaleGestureDetectorRef.element =
                ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    override fun onScale(detector: ScaleGestureDetector): Boolean {
                        val currentCamera = camera
                        val cameraInfo = currentCamera?.cameraInfo
                        val zoomState = cameraInfo?.zoomState
                        // Falls back to 1 when no zoom state has been published yet. The new ratio
                        // is the current ratio times the pinch factor; for example, 2.0 with a
                        // factor of 1.1 requests 2.2.
                        val currentZoomRatio = zoomState?.value?.zoomRatio ?: 1f
                        currentCamera?.cameraControl?.setZoomRatio(currentZoomRatio * detector.scaleFactor)
                        return true
                    }
                })
        }
        val finalGestureDetector = gestureDetectorRef.element
        val finalScaleGestureDetector = scaleGestureDetectorRef.element
        // The listener is installed only when at least one detector exists, so with both features
        // off the view keeps its default touch handling.
        if (finalGestureDetector != null || finalScaleGestureDetector != null) {
            // 将触摸事件分发给缩放与点击对焦检测器
            previewView.setOnTouchListener { _, event ->
                scaleGestureDetectorRef.element?.onTouchEvent(event)
                gestureDetectorRef.element?.onTouchEvent(event)
                // Returning true consumes every touch on the preview.
                true
            }
        }
    }

    override fun release() {
        // Switching needs both lenses. Before the provider has arrived, both checks return false,
        // so nothing changes.
        if (!hasBackCamera() || !hasFrontCamera()) {
            return
        }
        // Any value other than front, including null, becomes front.
        lensFacing = when (lensFacing) {
            CameraSelector.LENS_FACING_FRONT -> CameraSelector.LENS_FACING_BACK
            else -> CameraSelector.LENS_FACING_FRONT
        }
        bindUseCases()
        // After moving to the front lens with the flag set, the flag is cleared and the torch is
        // turned off.
        if (lensFacing != CameraSelector.LENS_FACING_FRONT || !uiState.isZoomEnabled()) {
            return
        }
        camera?.cameraControl?.let {
            uiState.setZoomEnabled(false)
            it.enableTorch(false)
        }
    }

    fun bindUseCases() {
        val finalLensFacing = lensFacing ?: return
        val cameraProvider = cameraProvider ?: return
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(finalLensFacing)
            .build()
        // The display rotation sets the viewport orientation used for cropping.
        val rotation = previewView.display.rotation
        // Everything is unbound before the new group is bound. Observers registered by
        // lifeCycleOwner on the previous camera's state are removed, so each state change reaches
        // the listener only once.
        cameraProvider.unbindAll()
        camera?.cameraInfo?.cameraState?.removeObservers(lifeCycleOwner)
        preview = Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()
        // Mode 1 crops the shared viewport to a square, and mode 2 or any other value crops it to
        // 3:4. Both use cases are built at 4:3, and the viewport decides the crop.
        val ratio = when (aspectRatioMode) {
            1 -> Rational(1, 1)
            2 -> Rational(3, 4)
            else -> Rational(3, 4)
        }
        val viewPort = ViewPort.Builder(
            ratio, rotation,
        ).build()
        // 将相机用例绑定到 lifeCycleOwner 的生命周期
        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(preview!!)
            .addUseCase(imageCapture!!)
            .setViewPort(viewPort)
            .build()
        // A binding failure is logged and swallowed, so the caller gets no error and no preview
        // appears.
        try {
            camera = cameraProvider.bindToLifecycle(lifeCycleOwner, cameraSelector, useCaseGroup)
            // 将预览的生成器与预览视图的预览作为自动绑定，之后当预览有更新时更新
            preview!!.setSurfaceProvider(previewView.getSurfaceProvider())
            // 观察相机是否发生状态变更
            observeCameraState(camera!!.cameraInfo)
        } catch (exc: Throwable) {
            Logger.logE(30, "[CameraProviderImpl] -> Use case binding failed", exc)
        }
    }

    // endregion

    // region =================== 基础方法 ===================
    fun hasBackCamera(): Boolean {
        return try {
            // Returns false while the provider is still null, and also when the query throws.
            cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
        } catch (t: Throwable) {
            Logger.logE(30, "[CameraProviderImpl] -> hasBackCamera err", t)
            false
        }
    }

    fun hasFrontCamera(): Boolean {
        return try {
            cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
        } catch (t: Throwable) {
            Logger.logE(30, "[CameraProviderImpl] -> hasFrontCamera err", t)
            false
        }
    }

    /**
     * The observer is tied to lifeCycleOwner, so LiveData stops delivering once that owner reaches
     * the destroyed state.
     */
    fun observeCameraState(info: CameraInfo) {
        info.cameraState.observe(lifeCycleOwner) { cameraState: CameraState ->
            uiState.onCameraStateChanged(cameraState)
        }
    }
    // endregion

    // region =================== 生命周期 ===================
    override fun onDestroy() {
        // Returns the object to its construction state. After this, isReady is false and
        // takePicture does nothing until stopPreview runs again.
        executor?.shutdown()
        executor = null
        lensFacing = CameraSelector.LENS_FACING_BACK
        preview = null
        imageCapture = null
        camera = null
        cameraProvider = null
    }
    // endregion
}
