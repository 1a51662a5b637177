// Stands in for the device camera as CameraX reaches it (the Camera2 implementation and the
// camera HAL behind it), which the host has not: a device stand-in, like the in-app camera's
// (com.ralsavex.wizcamera). StandInCameraConfig, named as CameraX's default config provider in the
// manifest's MetadataHolderService entry, is Camera2's config with one back camera (id "0",
// 640x480 and 320x240 streams) in place of the device's. The camera opens while use cases are
// attached; a still capture delivers a JPEG of a blank frame, the size of the capture's stream,
// to the capture's reader. Torch, zoom and focus are accepted and change nothing
// (CameraControlInternal's empty control); the preview gets no frames.
package stubcamera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.UseCase
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.ImmutableZoomState
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * Swaps CameraX's camera factory and surface manager for in-process objects while keeping
 * Camera2's other defaults, and gives each still capture a FrameReader. A capture request on the
 * control looks up the reader registered for the request's surface and puts a frame there, and the
 * reader's listener then hands it on. Each FrameReader registers itself by surface in a shared map
 * from construction until close, and that map is how a request finds it.
 */
class StandInCameraConfig : CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig {
        val camera2 = Camera2Config.defaultConfig()
        val camera2UseCaseConfigs = camera2.getUseCaseConfigFactoryProvider(null)!!
        return CameraXConfig.Builder.fromConfig(camera2)
            .setCameraFactoryProvider { _, _, _, _, _, _ -> StandInCameraFactory }
            .setDeviceSurfaceManagerProvider { _, _, _ -> StandInSurfaceManager }
            .setUseCaseConfigFactoryProvider { context ->
                val base = camera2UseCaseConfigs.newInstance(context)
                // a still capture's frames go to a reader of this camera's
                UseCaseConfigFactory { type, mode ->
                    (base.getConfig(type, mode)?.let { MutableOptionsBundle.from(it) } ?: MutableOptionsBundle.create()).apply {
                        if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                            insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                                ImageReaderProxyProvider { w, h, format, max, _ -> FrameReader(w, h, format, max) })
                        }
                    }
                }
            }
            .build()
    }
}

private const val CAMERA_ID = "0"
private val STREAM_SIZE = Size(640, 480)

private object StandInCameraFactory : CameraFactory {
    private val coordinator = object : CameraCoordinator {
        private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
        private var active: List<CameraInfo> = emptyList()
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos() = active
        override fun setActiveConcurrentCameraInfos(infos: List<CameraInfo>) { active = infos }
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode() = mode
        override fun setCameraOperatingMode(mode: Int) { this.mode = mode }
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) {}
        override fun shutdown() {}
        override fun onCamerasUpdated(cameraIds: List<String>) {}
    }

    override fun getCamera(cameraId: String): CameraInternal = StandInCameraDevice
    override fun getAvailableCameraIds() = setOf(CAMERA_ID)
    override fun getCameraCoordinator() = coordinator
    override fun getCameraManager(): Any? = null
    override fun getCameraPresenceSource() = ConstantObservable.withValue(listOf(CameraIdentifier.create(CAMERA_ID)))
    override fun onCameraIdsUpdated(cameraIds: List<String>) {}
}

/** Streams of 640x480 or 320x240, as each use case's sizes list them first. */
private object StandInSurfaceManager : CameraDeviceSurfaceManager {
    override fun transformSurfaceConfig(cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase) =
        SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.VGA)

    override fun getSuggestedStreamSpecs(
        cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
        newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
        hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
    ) = SurfaceStreamSpecQueryResult(
        newUseCaseConfigsSupportedSizeMap.mapValues { StreamSpec.builder(it.value.firstOrNull() ?: STREAM_SIZE).build() },
        existingSurfaces.associateWith { StreamSpec.builder(it.size).build() }, 30)

    override fun onCamerasUpdated(cameraIds: List<String>) {}
}

/** The back camera: open while use cases are attached. */
private object StandInCameraDevice : CameraInternal {
    private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
    private val publicState = MutableLiveData(CameraState.create(CameraState.Type.CLOSED))
    private val attached = LinkedHashSet<UseCase>()

    private val control = object : CameraControlInternal by CameraControlInternal.DEFAULT_EMPTY_INSTANCE {
        private var flashMode = 2
        override fun getFlashMode() = flashMode
        override fun setFlashMode(flashMode: Int) { this.flashMode = flashMode }
        private var interop: Config = MutableOptionsBundle.create()
        override fun getInteropConfig() = interop
        override fun addInteropConfig(config: Config) { interop = Config.mergeConfigs(config, interop) }
        override fun clearInteropConfig() { interop = MutableOptionsBundle.create() }

        /** Exposes a frame on each surface the captures name that is one of this camera's readers. */
        override fun submitStillCaptureRequests(captureConfigs: List<CaptureConfig>, captureMode: Int, flashType: Int): ListenableFuture<List<Void?>> {
            // Camera2's control sends the requests to the device and completes the future when the
            // capture ends. This one instead puts a frame on each matching reader at once, on the
            // calling thread, and returns a future that is already done. A surface that belongs to
            // no FrameReader gets nothing.
            for (config in captureConfigs) {
                config.surfaces.forEach { FrameReader.on(it.surface.get())?.expose() }
            }
            return Futures.immediateFuture(captureConfigs.map { null })
        }
    }

    private val info = object : CameraInfoInternal {
        override fun getCameraId() = CAMERA_ID
        override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
        override fun getSensorRotationDegrees() = 90
        override fun getSensorRotationDegrees(relativeRotation: Int) = (90 - relativeRotation * 90 + 360) % 360
        override fun hasFlashUnit() = false
        override fun getTorchState() = MutableLiveData(0)
        override fun getZoomState() = MutableLiveData(ImmutableZoomState.create(1f, 1f, 1f, 0f))
        override fun getExposureState() = object : ExposureState {
            override fun getExposureCompensationIndex() = 0
            override fun getExposureCompensationRange() = Range(0, 0)
            override fun getExposureCompensationStep() = Rational.ZERO
            override fun isExposureCompensationSupported() = false
        }
        override fun getCameraState() = publicState
        override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_FAKE
        override fun getCameraCharacteristics(): Any = this
        override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
        override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) {}
        override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) {}
        override fun getCameraQuirks() = Quirks(emptyList())
        override fun getEncoderProfilesProvider() = EncoderProfilesProvider.EMPTY
        override fun getTimebase() = Timebase.UPTIME
        override fun getSupportedOutputFormats() = setOf(ImageFormat.JPEG, ImageFormat.YUV_420_888, ImageFormat.PRIVATE)
        override fun getSupportedResolutions(format: Int) = listOf(STREAM_SIZE, Size(320, 240))
        override fun getSupportedHighResolutions(format: Int) = emptyList<Size>()
        override fun getSupportedDynamicRanges() = setOf(DynamicRange.SDR)
        override fun isHighSpeedSupported() = false
        override fun getSupportedHighSpeedFrameRateRanges() = emptySet<Range<Int>>()
        override fun getSupportedHighSpeedFrameRateRangesFor(size: Size) = emptySet<Range<Int>>()
        override fun getSupportedHighSpeedResolutions() = emptyList<Size>()
        override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>) = emptyList<Size>()
        override fun getSensorRect() = Rect(0, 0, STREAM_SIZE.width, STREAM_SIZE.height)
        override fun isPreviewStabilizationSupported() = false
        override fun isVideoStabilizationSupported() = false
    }

    /**
     * Opening and closing do nothing here, unlike Camera2's camera, which opens and closes the
     * device. The state changes only in attachUseCases and detachUseCases.
     */
    override fun open() {}
    override fun close() {}
    override fun release(): ListenableFuture<Void> = Futures.immediateFuture(null)
    override fun getCameraState() = state
    override fun getCameraControlInternal() = control
    override fun getCameraInfoInternal() = info

    override fun attachUseCases(useCases: Collection<UseCase>) {
        for (useCase in useCases) {
            if (attached.add(useCase)) {
                useCase.onSessionStart()
                useCase.onCameraControlReady()
            }
        }
        setOpen(attached.isNotEmpty())
    }

    override fun detachUseCases(useCases: Collection<UseCase>) {
        for (useCase in useCases) {
            if (attached.remove(useCase)) useCase.onSessionStop()
        }
        setOpen(attached.isNotEmpty())
    }

    private fun setOpen(open: Boolean) {
        state.postValue(if (open) CameraInternal.State.OPEN else CameraInternal.State.CLOSED)
        publicState.postValue(CameraState.create(if (open) CameraState.Type.OPEN else CameraState.Type.CLOSED))
    }

    override fun onUseCaseActive(useCase: UseCase) {}
    override fun onUseCaseInactive(useCase: UseCase) {}
    override fun onUseCaseUpdated(useCase: UseCase) {}
    override fun onUseCaseReset(useCase: UseCase) {}
}

/** A still capture's reader: the frames the camera exposes on its surface, oldest first. */
private class FrameReader(private val width: Int, private val height: Int, private val format: Int, private val maxImages: Int) : ImageReaderProxy {
    private val surface = Surface(SurfaceTexture(0))
    private val frames = ArrayDeque<ImageProxy>()
    private var listener: ImageReaderProxy.OnImageAvailableListener? = null
    private var executor: Executor? = null

    init { synchronized(readers) { readers[surface] = this } }

    /** A JPEG of a blank frame the size of the stream. */
    fun expose() {
        val jpeg = ByteArrayOutputStream()
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        synchronized(frames) { frames.addLast(Frame(width, height, jpeg.toByteArray())) }
        val l = listener ?: return
        executor?.execute { l.onImageAvailable(this) }
    }

    override fun acquireLatestImage(): ImageProxy? = synchronized(frames) { frames.lastOrNull().also { frames.clear() } }
    override fun acquireNextImage(): ImageProxy? = synchronized(frames) { frames.removeFirstOrNull() }
    override fun close() {
        synchronized(readers) { readers.remove(surface) }
        surface.release()
    }
    override fun getHeight() = height
    override fun getWidth() = width
    override fun getImageFormat() = format
    /**
     * maxImages is only reported. Frames queue without a cap and acquiring never fails, whereas an
     * Android ImageReader throws IllegalStateException once maxImages images are held.
     */
    override fun getMaxImages() = maxImages
    override fun getSurface() = surface
    override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
        this.listener = listener
        this.executor = executor
    }
    override fun clearOnImageAvailableListener() { listener = null }

    companion object {
        private val readers = HashMap<Surface, FrameReader>()
        fun on(surface: Surface?): FrameReader? = synchronized(readers) { readers[surface] }
    }
}

/** One JPEG frame: a single plane holding the file's bytes. */
private class Frame(private val width: Int, private val height: Int, jpeg: ByteArray) : ImageProxy {
    private val plane = object : ImageProxy.PlaneProxy {
        private val buffer = ByteBuffer.wrap(jpeg)
        override fun getRowStride() = 0
        override fun getPixelStride() = 0
        override fun getBuffer(): ByteBuffer = buffer
    }
    private var crop = Rect(0, 0, width, height)
    private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, Matrix(), 0)

    /**
     * Closing a frame does nothing, whereas a frame from an Android ImageReader gives its buffer
     * back to the reader when closed.
     */
    override fun close() {}
    override fun getCropRect() = crop
    override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
    override fun getFormat() = ImageFormat.JPEG
    override fun getHeight() = height
    override fun getWidth() = width
    override fun getPlanes() = arrayOf(plane)
    override fun getImageInfo(): ImageInfo = info
    override fun getImage() = null
}
