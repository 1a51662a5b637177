/*
 * Runs a camera screen that previews, captures a JPEG to a file and hands the result to the shared
 * picker state. onCreateView lays the screen out from the activity-scoped MediaPickerViewModel
 * options, builds a CameraCaptureImpl on a separate CameraLifecycle and wires the buttons to
 * listener classes that take this fragment. The fragment's own callbacks push the matching events
 * into that CameraLifecycle's registry, so anything bound to it follows start, resume and pause
 * here. takePhoto checks permissions and picker limits, writes the image and then passes it to the
 * view model when hasSelection is true, or to the media list controller when it is false.
 */
package com.ralsavex.module.media.store.picker.business.imagecapture

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.CameraState
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.module.media.store.picker.business.medialist.controller.CommonMediaListController
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.common.camera.CameraCaptureImpl
import com.ralsavex.module.media.store.picker.common.camera.CameraLifecycle
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBinding

import app.imagecapture.ui.listeners.SpringFadeEndListener
import app.imagecapture.ui.listeners.CaptureFragmentClickListener
import app.imagecapture.ui.listeners.CaptureActionRunnable
import app.imagecapture.ui.listeners.EditImageClickListener
import app.imagecapture.ui.listeners.CaptureSecondActionClickListener
import app.imagecapture.ui.listeners.FinishCaptureClickListener
import app.imagecapture.ui.listeners.CaptureActionClickListener
import app.imagecapture.ui.listeners.HideBindingViewRunnable
import app.imagecapture.ui.listeners.BottomLayoutRunnable
import app.imagecapture.ui.listeners.TemplateJumpClickListener
import picker.camera.CameraController
import picker.camera.CameraGestureListener
import picker.camera.ImageCaptureCallback
import picker.camera.RingDrawable
import app.media.edit.DrawableRes
import app.media.edit.ViewIds
import app.media.edit.MediaStoreStrings
import app.media.templatelist.callback.MediaFileCallback
import media.picker.image.ImageRequests
import media.picker.image.MediaFileUriCache
import app.media2.MediaStoreFileUtils
import app.media2.ImageUrlBuilder
import app.media2.PermissionRequester
import app.media2.WindowStyler
import app.media2.CornerRadiusHelper
import app.permission.request.PermissionHelper
import app.permission.scene.PermissionDescriptionBuilder
import com.ralsavex.module.privacy.permission.UsageScene
import app.router.RouteBusFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class ImageCaptureFragment : BaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * Comes from the activity's ViewModelProvider, so other fragments of the same activity get the
     * same instance. It is assigned in onCreateView and read in onResume, which relies on the view
     * having been created first.
     */
    private lateinit var mediaPickerViewModel: MediaPickerViewModel

    /**
     * Stays true until the end of the first onResume, so the auto pop-up navigation and the first
     * camera permission request run once per fragment instance, not on every return to the screen.
     */
    private var firstResume = true

    /**
     * Assigned only when the view model has no selection. Otherwise it stays null and every ?.
     * call on it does nothing.
     */
    private var mediaListController: MediaFileCallback? = null

    /**
     * Built on first access, which happens in onCreate, so the registry exists before any
     * lifecycle event is sent to it.
     */
    private val cameraLifecycleLazy = lazy { CameraLifecycle() }

    private val captureListener = CaptureListener()

    internal var cameraCapture : CameraController? = null

    /**
     * Throws a NullPointerException after onDestroyView, because binding is cleared there, until a
     * new view is created.
     */
    fun requireBinding(): MediaStoreFragmentImageCaptureBinding {
        return binding!!
    }

    internal val cameraLifecycle: CameraLifecycle
        get() = cameraLifecycleLazy.value

    private var binding: MediaStoreFragmentImageCaptureBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First event in the order the registry expects; onStart, onResume, onPause and onDestroy
        // send the later ones.
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root: MediaStoreFragmentImageCaptureBinding =
            MediaStoreFragmentImageCaptureBinding.inflate(inflater, container, false)
        val toolbar = root.titleBarContainer
        val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar below the status bar by using the status bar height as its top
        // margin.
        params.topMargin = WindowStyler.getStatusBarHeight(requireActivity())
        toolbar.layoutParams = params

        root.titleBarClose.setOnClickListener(FinishCaptureClickListener(this))
        root.switchCameraButton.setOnClickListener(
            CaptureSecondActionClickListener(this))
        root.switchTorchButton.setOnClickListener(
            CaptureActionClickListener(this))
        root.captureButton.setOnClickListener(
            CaptureFragmentClickListener(this))
        root.submitButton.setOnClickListener(
            EditImageClickListener(this))
        // Hidden until the selectedMediaCount observer shows it once the count is above zero; in
        // no-selection mode nothing here shows it.
        root.submitButton.visibility = View.GONE
        root.cameraRecommendArea.isVisible = false
        root.cameraRecommendAreaText.isVisible = false
        this.binding = root

        mediaPickerViewModel = ViewModelProvider(requireActivity())[MediaPickerViewModel::class.java]
        val config = mediaPickerViewModel.pickConfig.options
        //展示预览图
        val showPreview = config.showPreview
        // 预览比例：1 为 1:1，其余为 3:4
        val ratio = config.pageSize
        val isGif = config.enableGif
        val isShowExtraAction = config.enableSort
        // The "next" text is used only when enableGif and enableSort are both true and there is no
        // selection; every other case gets the "sure" text.
        if (isGif && isShowExtraAction){
            if (!mediaPickerViewModel.hasSelection()) {
                binding?.submitButton?.text = resources.getString(MediaStoreStrings.media_store_capture_next)
            }else{
                binding?.submitButton?.text = resources.getString(MediaStoreStrings.media_store_capture_sure)
            }
        } else {
            binding?.submitButton?.text = resources.getString(MediaStoreStrings.media_store_capture_sure)
        }
        // For a square preview, the top constraint is removed and the preview's bottom is tied to
        // the top of bottom_layout_content, so it sits just above the bottom controls.
        if (ratio == 1) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireBinding().tipsLayout)
            constraintSet.clear(ViewIds.camera_preview, ConstraintSet.TOP)
            constraintSet.connect(ViewIds.camera_preview, ConstraintSet.BOTTOM,
                ViewIds.bottom_layout_content, ConstraintSet.TOP)
            constraintSet.applyTo(requireBinding().tipsLayout)
        }

        val params2 = requireBinding().cameraPreview.layoutParams as ConstraintLayout.LayoutParams
        // "1" makes the preview square. "h, 3:4" lets the height follow the width, so a width of
        // 1080 px gives a height of 1440 px.
        val dimensionRatio: String = when (ratio){
            1 -> {
                "1"
            }
            else -> {
                "h, 3:4"
            }
        }
        params2.dimensionRatio = dimensionRatio
        requireBinding().cameraPreview.layoutParams = params2

        // Created after the preview's layout params are final. captureListener receives the
        // preview's gesture and zoom calls, and showPreview and ratio come from the picker
        // options.
        cameraCapture = CameraCaptureImpl(requireContext(), cameraLifecycle, requireBinding().cameraPreview, captureListener, showPreview, true, ratio)

        // A maxSize of 0 shows the switch button container and hides the title text. Any other
        // value does the opposite.
        val hasSeleection = config.maxSize == 0
        requireBinding().switchButtonContainer.isVisible = hasSeleection
        requireBinding().titleBarText.isVisible = !hasSeleection

        // Hidden when the caption is null or empty. The text is only set when the caption is
        // non-null.
        requireBinding().descriptionText.isVisible = config.caption.isNullOrEmpty().not()
        config.caption?.let {
            requireBinding().descriptionText.text = it
        }

        // The selection state picks the mode. Without a selection a local list controller handles
        // captured files. With one, the observers below drive the capture button, the submit
        // button and the template views.
        val hasSelection = mediaPickerViewModel.hasSelection()
        requireBinding().selectedContainer.isVisible = hasSelection.not()
        if (hasSelection.not()) {
            mediaListController = CommonMediaListController(requireActivity(), requireBinding())
        } else {
            mediaPickerViewModel.selectedMediaCount.observe(viewLifecycleOwner) {
                // Compares the count with the cropRatio option. With cropRatio 3, at 3 or more
                // selected items the capture button gets the disabled background. Only the look
                // changes; takePhoto refuses separately through isSelectedFull.
                if (it >= mediaPickerViewModel.pickConfig.options.cropRatio) {
                    requireBinding().captureButton.setBackgroundResource(DrawableRes.media_store_btn_capture_disable)
                } else {
                    requireBinding().captureButton.setBackgroundResource(DrawableRes.media_store_btn_capture)
                }
                requireBinding().submitButton.isVisible = it > 0
            }

            mediaPickerViewModel.templateMediaLiveData.observe(viewLifecycleOwner) { data ->
                val template = data.template
                val hasTemplateIcon = template.demoImgUrl.isNullOrEmpty().not()
                requireBinding().templateSample.isVisible = hasTemplateIcon
                val density = requireBinding().root.resources.displayMetrics.density
                // 70 dp in pixels, rounded: at density 3 this is 210.5, which becomes 210. It is
                // used as the thumbnail's request size.
                val size = (70 * density+0.5f).toInt()
                if (hasTemplateIcon) {
                    requireBinding().templateSampleImg.let { view ->
                        CornerRadiusHelper.applyCornerRadius(view, 4 * density)
                        ImageRequests.createRequest(view).apply {
                            uri = Uri.parse(ImageUrlBuilder.getResizedImageUrl(requireBinding().root.context, template.demoImgUrl, 250))
                            placeholder =
                                ContextCompat.getDrawable(view.context, DrawableRes.media_store_camera_recommend_area)
                            setSize(size, size)
                        }.load()
                        view.setOnClickListener(TemplateJumpClickListener(template, view))
                    }

                    val sample = template.sample
                    // When the template has no sample, both the description and the bottom text
                    // stay visible.
                    requireBinding().templateSampleDes.isVisible = sample?.showDescription ?: true
                    requireBinding().templateSampleBottomText.isVisible = sample?.showBottomText ?: true
                    // Sample type 1 pins the thumbnail to the END side of the parent, and any
                    // other type or no sample pins it to START. anchorType 1 hangs its top from
                    // the preview's top, otherwise from the title bar's bottom.
                    val itemsIsRight = sample != null && sample.type == 1
                    val linePosition = if (itemsIsRight) ConstraintSet.END else ConstraintSet.START
                    // Converts dp to px by truncation: marginTop 8 at density 2.75 gives 22.
                    val viewMarginTop = ((sample?.marginTop ?: 0) * density).toInt()
                    val viewMarginBottom = ((sample?.marginBottom ?: 0) * density).toInt()
                    val anchorIsTitle = sample != null && sample.anchorType == 1
                    val viewAnchor = if (anchorIsTitle) Pair(requireBinding().cameraPreview.id, ConstraintSet.TOP) else Pair(
                        requireBinding().titleBarContainer.id, ConstraintSet.BOTTOM)
                    val tmpConstraint = ConstraintSet()
                    tmpConstraint.clone(requireBinding().tipsLayout)
                    tmpConstraint.clear(requireBinding().templateSample.id, ConstraintSet.START)
                    tmpConstraint.clear(requireBinding().templateSample.id, ConstraintSet.END)
                    // The id 0 is the parent. The horizontal connection takes viewMarginTop as its
                    // margin, and the top connection below takes viewMarginBottom.
                    tmpConstraint.connect(requireBinding().templateSample.id, linePosition, 0, linePosition, viewMarginTop)
                    tmpConstraint.connect(requireBinding().templateSample.id, ConstraintSet.TOP, viewAnchor.first, viewAnchor.second, viewMarginBottom)
                    tmpConstraint.applyTo(requireBinding().tipsLayout)
                }

                // Tips show only when reminderText is non-empty. The recommend area shows only
                // when defaultPhotoPic is non-empty, and it loads without a fixed size.
                val hasTips = template.reminderText.isNullOrEmpty().not()
                requireBinding().tips.isVisible =  hasTips
                if (hasTips) {
                    requireBinding().tips.text = template.reminderText
                }
                val hasRecommendIcon = template.defaultPhotoPic.isNullOrEmpty().not()
                requireBinding().cameraTemplateRecommendArea.isVisible = hasRecommendIcon
                if (hasRecommendIcon) {
                    requireBinding().cameraTemplateRecommendArea.let {
                        ImageRequests.createRequest(it).apply {
                            uri = Uri.parse(ImageUrlBuilder.getResizedImageUrl(requireBinding().root.context, template.defaultPhotoPic, 250))
                            placeholder =
                                ContextCompat.getDrawable(it.context, DrawableRes.media_store_camera_recommend_area)
                        }.load()
                    }
                }
                requireBinding().titleBarText.text = template.text
            }
        }
        // Reaches the controller only in no-selection mode, the only case where it was created.
        mediaListController?.onSelectionCleared()
        // Posted, so BottomLayoutRunnable runs on the main thread after this method has returned
        // the root.
        requireBinding().root.post(BottomLayoutRunnable(this))
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Binding is cleared before the camera and controller are released. The camera lifecycle
        // registry itself lives on until onDestroy.
        binding = null
        cameraCapture?.onDestroy()
        mediaListController?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Last event for the camera lifecycle. It follows the STOP already sent in onPause.
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onPause() {
        super.onPause()
        // PAUSE and STOP are sent together, so the camera lifecycle drops to CREATED as soon as
        // the fragment pauses. There is no onStop override; onStart sends START again before the
        // next RESUME, which keeps the events in order.
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // Only on first resume and when enableFilter is set does it open the autoPopUpJumpUrl
            // of the template at selectedIndex, and only if a templates list exists.
            if (mediaPickerViewModel.pickConfig.options.enableFilter) {
                mediaPickerViewModel.pickConfig.options.templates?.let {
                    RouteBusFactory.build(it[mediaPickerViewModel.pickConfig.options.selectedIndex].autoPopUpJumpUrl)
                        .navigate(requireContext())
                }
            }
            requestCameraPermission()
        }
        // Sent on every resume, after the one-time work above, so the camera lifecycle becomes
        // RESUMED again after each pause.
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        mediaListController?.onPreviewClosed()
        firstResume = false
    }

    override fun onStart() {
        super.onStart()
        cameraLifecycle.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun requestCameraPermission() {
        val model = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        val scene = model.usageScene
        // The DEFAULT scene gets a description without a usage part. Any other scene adds its
        // sceneName.
        val source = if (scene == UsageScene.DEFAULT) {
            PermissionDescriptionBuilder.generateDescription("相机", "拍摄照片")
        } else {
            PermissionDescriptionBuilder.generateDescriptionWithUsage("相机", scene.sceneName, "拍摄照片")
        }
        // When the permission is granted, CaptureActionRunnable is posted to the preview. The
        // recommend area stays hidden with a selection. Without one, it is shown together with its
        // text, and HideBindingViewRunnable hides the text 3000 ms later.
        PermissionRequester.requestPermission(requireActivity(), Manifest.permission.CAMERA, scene, source) {
            if (it) {
                requireBinding().cameraPreview.post(CaptureActionRunnable(this))
                if (model.hasSelection()) {
                    requireBinding().cameraRecommendArea.isVisible = false
                } else {
                    requireBinding().cameraRecommendArea.isVisible = true
                    requireBinding().cameraRecommendAreaText.isVisible = true
                    requireBinding().cameraRecommendAreaText.postDelayed(HideBindingViewRunnable(requireBinding()),3000)
                }
            }
        }
    }

    fun takePhoto() {
        // Without camera permission the call turns into a permission request and returns without
        // capturing.
        if (PermissionHelper.isGranted(requireContext(), ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java).usageScene.sceneId, Manifest.permission.CAMERA).not()) {
            requestCameraPermission()
            return
        }
        val model = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
        // With a selection, the limit is checked by isSelectedFull, otherwise by isMediaFilesFull.
        // At the limit the picker is reset and no photo is taken.
        if (model.hasSelection()) {
            if (model.isSelectedFull()) {
                model.resetPicker()
                return
            }
        } else {
            if (model.isMediaFilesFull()) {
                model.resetPicker()
                return
            }
        }
        // allowMultiple decides whether the shot is also copied into the media store, and so
        // whether a storage permission is needed.
        val mediaStore = model.pickConfig.options.allowMultiple
        if (mediaStore) {
            val model1 = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
            // On API 33 and up this needs READ_MEDIA_IMAGES. On API 29 to 32 it counts as granted.
            // Below 29 it needs WRITE_EXTERNAL_STORAGE.
            val storageGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.isGranted(
                    requireContext(),
                    model1.usageScene.sceneId,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else {
                PermissionHelper.isGranted(
                    requireContext(),
                    model1.usageScene.sceneId,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            // A grant re-runs takePhoto from the start, so the camera and limit checks repeat. A
            // denial ends the flow with no capture.
            if (!storageGranted) {
                val scene = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java).usageScene
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val reason = PermissionDescriptionBuilder.generateDescriptionWithUsage("相册", scene.sceneName, "保存已拍摄的照片")
                    PermissionRequester.requestPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES, scene, reason) {
                        if (it) {
                            takePhoto()
                        }
                    }
                }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    val reason = PermissionDescriptionBuilder.generateDescriptionWithUsage("存储", scene.sceneName, "保存已拍摄的照片")
                    PermissionRequester.requestPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, scene, reason) {
                        if (it) {
                            takePhoto()
                        }
                    }
                } else {
                    takePhoto()
                }
                return
            }
        }
        // The file name carries a timestamp from MediaStoreFileUtils. A null directory ends the
        // call silently.
        val imageFile = MediaStoreFileUtils.getMediaStoreImageDir(requireContext())?.let {
            File(it, "MEDIA_STORE_IMAGE_CAPTURE_" + MediaStoreFileUtils.getTimestamp() + ".jpg")
        }
        if (imageFile == null) {
            return
        }
        val dangerousCamera = cameraCapture
        // Returns before the busy state is set when the camera reports it is not ready. A null
        // camera passes this check.
        if (dangerousCamera?.isReady() == false) {
            return
        }
        // Busy is set just before the capture and cleared in onError or after the saved image has
        // been handled.
        setBusy(true, false)
        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(imageFile)
        if (dangerousCamera != null) {
            dangerousCamera.takePicture(outputFileOptions, object : ImageCaptureCallback {
                override fun onError(exc: ImageCaptureException) {
                    setBusy(false)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // savedUri can be null for file output, so the uri of the written file is used
                    // instead.
                    val outputUri = output.savedUri ?: Uri.fromFile(imageFile)
                    val mediaFile = ImageFile(
                        "image/jpeg",
                        outputUri,
                        imageFile.length(),
                        System.currentTimeMillis(),
                        true
                    )
                    // record the captured image's uri
                    MediaFileUriCache.getPendingDeletes().add(mediaFile.uri)
                    // Runs in the view lifecycle's scope. If there is no view, the block never
                    // runs, so the copy, setBusy(false) and the hand-off are all skipped. A view
                    // destroyed mid-save cancels the coroutine.
                    viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
                        if (mediaStore) {
                            // The copy runs off the main thread. Its exceptions are printed and
                            // swallowed, so the image is still handed on when the copy fails.
                            withContext(Dispatchers.IO) {
                                try {
                                    MediaStoreFileUtils.saveImageToMediaStore(requireContext(), imageFile)
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        setBusy(false)
                        val model = ViewModelProvider(requireActivity()).get(MediaPickerViewModel::class.java)
                        // Delivery follows the same mode as onCreateView: the view model with a
                        // selection, the local controller without one.
                        if (model.hasSelection()) {
                            model.setMediaFile(mediaFile)
                        } else {
                            mediaListController?.onFileAdded(mediaFile)
                        }
                    }
                }
            })
        }
    }


    /**
     * Bridges the camera preview's callbacks to the views. The zoom flag is held in
     * switchTorchButton's selected state, and camera state changes are ignored.
     */
    private inner class CaptureListener : CameraGestureListener  {
        override fun onGesture(event: MotionEvent) {
            //handle tap event
            handleTapEventFlagged(event)
        }

        override fun isZoomEnabled(): Boolean {
            return requireBinding().switchTorchButton.isSelected
        }

        override fun setZoomEnabled(enabled: Boolean) {
            requireBinding().switchTorchButton.isSelected = enabled
        }

        override fun onCameraStateChanged(cameraState: CameraState) {
        }

        private fun handleTapEventFlagged(event: MotionEvent) {
            // Draws a focus ring at the tap point. The RingDrawable is made only when the view has
            // no background, so later taps reuse it. Its 3 dp stroke is 6 px at density 2.
            requireBinding().focusPointView.let {
                val x = event.x
                val y = event.y
                var background = it.background
                if (background == null) {
                    background = RingDrawable()
                    val ringStroke = 3F
                    val strokeWidthPixel = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        ringStroke,
                        requireContext().resources.displayMetrics
                    )
                    if (background.paint.strokeWidth != strokeWidthPixel) {
                        background.paint.strokeWidth = strokeWidthPixel
                    }
                }
                val centerX = it.width / 2F
                val centerY = it.height / 2F
                val alphaSpring = SpringAnimation(it, DynamicAnimation.ALPHA, 1f)
                alphaSpring.spring.stiffness = 800F
                alphaSpring.spring.dampingRatio = 0.35F
                alphaSpring.addEndListener(SpringFadeEndListener(it))
                val scaleXSpring = SpringAnimation(it, DynamicAnimation.SCALE_X, 1f)
                scaleXSpring.spring.stiffness = 800F
                scaleXSpring.spring.dampingRatio = 0.35f
                val scaleYSpring = SpringAnimation(it, DynamicAnimation.SCALE_Y, 1f)
                scaleYSpring.spring.stiffness = 800F
                scaleYSpring.spring.dampingRatio = 0.35f
                it.background = background
                it.isVisible = true
                // Offsets the view by the tap position minus half its size. For a 60 px wide view
                // and a tap at x 300, translationX is 270.
                it.translationX = x - centerX
                it.translationY = y - centerY
                // Starts transparent at 1.5x scale and springs to opaque at 1x. Stiffness 800 with
                // damping 0.35 gives a bouncy overshoot. SpringFadeEndListener is attached to the
                // alpha spring only.
                it.alpha = 0F
                it.scaleX = 1.5F
                it.scaleY = 1.5F
                alphaSpring.start()
                scaleXSpring.start()
                scaleYSpring.start()
            }
        }
    }
}
