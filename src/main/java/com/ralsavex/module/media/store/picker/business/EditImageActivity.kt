/*
 * Shows a set of chosen images in a swipeable full-screen pager, lets the user edit the current
 * one, and returns the possibly edited list to the caller. Edit paths include beautify, crop,
 * mosaic, brush, or box selection on another page. The pager, the thumbnail strip and the title
 * all follow one shared index, currentImageIndex, which setCurrentIndex keeps in sync. Edits never
 * touch the MediaFile itself; they record a replacement file in MediaFileUriCache, then
 * refreshCurrentItem redraws that slot. Launcher.start must be used to open it, since onCreate
 * reads every setting from the extras it writes, and finish packs the list back into the result.
 */
package com.ralsavex.module.media.store.picker.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.ralsavex.module.image.editor.api.page.EditImageContract
import com.ralsavex.module.image.editor.api.page.EditImageInput
import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.dialog.MediaStoreSimpleDialog
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.EditImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.EditImageFragment
import com.ralsavex.module.media.store.picker.common.BasePortraitActivity
import com.ralsavex.module.media.store.picker.databinding.MediaStoreActivityEditImageBinding
import com.app.module.media.store.picker.R
import app.media.edit.ui.EditImageClickActions
import app.media2.BitmapDecoder
import app.media2.MediaStoreFileUtils
import app.media2.UriPathResolver
import app.media2.WindowStyler
import media.picker.image.ImageResultIntent
import media.picker.image.MediaFileUriCache
import app.ui.toast.ToastBuilder
import app.ui.toast.ToastStyle
import app.router.RouteBusFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class EditImageActivity : BasePortraitActivity(), EditImageClickActions {

    private lateinit var viewDataBinding: MediaStoreActivityEditImageBinding
    /**
     * Six density-independent pixels rounded to the nearest pixel, e.g. density 3.0 gives 3*6+0.5
     * = 18.5, which truncates to 18 px; it is used as the left and right gap of each thumbnail.
     */
    private val itemSpacing by lazy {
        (resources.displayMetrics.density * 6 + 0.5F).toInt()
    }
    /**
     * Position in selectedImages of the image on screen; every edit handler reads it to pick its
     * target.
     */
    private var currentImageIndex = 0
    private var submitted = false
    /**
     * When true, the thumbnail strip, bottom menu, submit and delete buttons are hidden, and no
     * result is set on finish unless deleteEnabled.
     */
    private var templatePreview = false
    private var deleteEnabled = false
    /**
     * Only the value 1 changes anything: the title then shows the image's text before the counter.
     */
    private var previewType = 0

    private val previewAdapter by lazy { PreviewImageAdapter(this) }
    private val selectedAdapter by lazy {
        // Tapping a thumbnail jumps the pager without animation; the pager's page callback then
        // updates the index.
        EditImageSelectedAdapter { position, _ ->
            viewDataBinding.previewContainer.setCurrentItem(position, false)
        }
    }

    /**
     * Shared with previewAdapter as its data, so removals here change what the pager shows.
     */
    private val selectedImages by lazy { ObservableArrayList<MediaFile>() }

    private var supportBoxSelection = false
    private var boxSelectionJumpUrl: String? = null

    override fun finish() {
        // A template preview without delete sets no result, so the caller sees the default
        // cancelled result; otherwise the submit flag is false unless onClickSubmit ran first.
        if (!templatePreview || deleteEnabled) {
            val intent = Intent().apply {
                ImageResultIntent.putSubmitFlag(this, submitted)
                ImageResultIntent.putSelectedImages(this, selectedImages)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result from the built-in editor started by onClickBrush; a null parse, e.g. a
            // cancelled edit, leaves the image unchanged.
            123 -> {
                val output = EditImageContract().parseOutput(resultCode, data) ?: return
                MediaFileUriCache.replaceWithEdit(selectedImages[currentImageIndex], File(output.filePath))
                refreshCurrentItem()
            }

            // Result from the page opened by the box-selection route; it must return the edited
            // file path under "customEditImagePath".
            124 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val imagePath = data?.getStringExtra(
                        "customEditImagePath")
                    if (imagePath.isNullOrBlank()) return
                    MediaFileUriCache.replaceWithEdit(selectedImages[currentImageIndex],
                        File(imagePath))
                    refreshCurrentItem()
                }
            }
        }
    }

    override fun onClickBeauty(view: View) {
        val currentImage = selectedImages[currentImageIndex] ?: return
        // Beautify is a toggle: if a beautified copy is already recorded, removing it reverts the
        // image and no work is done.
        if (MediaFileUriCache.hasOriginalUri(currentImage)) {
            MediaFileUriCache.removeOriginal(currentImage)
            refreshCurrentItem()
            return
        }
        setOnBusy(true, false)
        // Decoding, filtering and compression run off the main thread; currentImage is captured
        // here, so the result is stored for the image tapped even if the user pages away
        // meanwhile.
        lifecycleScope.launch(Dispatchers.IO) {
            val imagePath = UriPathResolver.getPathFromUri(contentResolver,
                MediaFileUriCache.resolveUri(currentImage))
            var bitmap: Bitmap? = null
            var resultBitmap: Bitmap? = null
            try {
                bitmap = imagePath?.let { BitmapDecoder.decodeBitmap(it, BitmapDecoder.getMaxSize(applicationContext),
                    Bitmap.Config.ARGB_8888) }
                // Each failure step shows its own code, 101 to 105, and showMessage also clears
                // the busy state, so every exit path ends the busy state.
                if (bitmap == null) {
                    showMessage("美化失败，code: 101", ToastStyle.ALERT)
                    return@launch
                }
                resultBitmap = BitmapDecoder.beautify(bitmap)
                if (resultBitmap == null) {
                    showMessage("美化失败，code: 102", ToastStyle.ALERT)
                    return@launch
                }
                val targetFile = MediaStoreFileUtils.getImageEditFile(applicationContext, imagePath)
                if (targetFile == null) {
                    showMessage("美化失败，code: 103", ToastStyle.ALERT)
                    return@launch
                }
                if (BitmapDecoder.compressToFile(resultBitmap, Bitmap.CompressFormat.JPEG, 100,
                        targetFile)) {
                    withContext(Dispatchers.Main) {
                        setOnBusy(false)
                        // Maps the image's own uri to the new JPEG, which is what hasOriginalUri
                        // later checks to light the beauty button.
                        MediaFileUriCache.getOriginalUris()[currentImage.uri] = Uri.fromFile(targetFile)
                        refreshCurrentItem()
                    }
                } else {
                    showMessage("美化失败，code: 104", ToastStyle.ALERT)
                }
            } catch (throwable: Throwable) {
                showMessage("美化失败，code: 105", ToastStyle.ALERT)
            } finally {
                // Runs on every path, success or failure, so both decoded bitmaps are freed even
                // after an exception.
                BitmapDecoder.recycle(bitmap)
                BitmapDecoder.recycle(resultBitmap)
            }
        }
    }

    override fun onClickBrush(view: View) {
        val currentImage = selectedImages[currentImageIndex] ?: return
        if (supportBoxSelection) {
            // With box selection on but no jump URL, tapping does nothing.
            if (!boxSelectionJumpUrl.isNullOrBlank()) {
                // 业务页画框选择
                val imagePath = UriPathResolver.getPathFromUri(contentResolver,
                    MediaFileUriCache.resolveUri(selectedImages[currentImageIndex]))
                imagePath?.run {
                    RouteBusFactory.build(boxSelectionJumpUrl).setParam("editImagePath",
                        this).run {
                        requestCode = 124 // 对应图片编辑结果回调
                        navigate(this@EditImageActivity)
                    }
                }
            }
        } else {
            // 定制画笔
            val imagePath = UriPathResolver.getPathFromUri(contentResolver,
                currentImage.uri)
            if (imagePath != null) {
                startActivityForResult(EditImageContract()
                    .buildIntent(this, EditImageInput(imagePath, 5)),
                    123)
            }
        }
    }

    override fun onClickClose(view: View) {
        finish()
    }

    override fun onClickCrop(view: View) {
        openEditorFragment(101)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onClickDelete(view: View) {
        // Removing from the observable list also notifies the thumbnail strip through its list
        // callback; the pager is refreshed by hand on the next line.
        MediaStoreSimpleDialog("提示", "是否要删除这张图片？") {
            selectedImages.removeAt(currentImageIndex)
            if (selectedImages.isEmpty()) {
                finish()
            } else {
                previewAdapter.notifyDataSetChanged()
                // Deleting the last item moves back one, e.g. with three images, deleting index 2
                // leaves two, so the index becomes 1; otherwise the next image slides into the
                // same index and only the title and highlight need redrawing.
                if (currentImageIndex >= selectedImages.size) {
                    currentImageIndex = selectedImages.size - 1
                    viewDataBinding.previewContainer.setCurrentItem(currentImageIndex, false)
                } else {
                    setCurrentIndex(currentImageIndex)
                }
            }
        }.show(supportFragmentManager, "ConfirmDialog")
    }

    override fun onClickMosaic(view: View) {
        openEditorFragment(102)
    }

    override fun onClickSubmit(view: View) {
        submitted = true
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WindowStyler.applyImmersive(window)

        viewDataBinding = DataBindingUtil.setContentView(this,
            R.layout.media_store_activity_edit_image)
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.viewModel = this

        // Immersive mode lets content draw under the status bar, so the root is pushed down by the
        // bar's height.
        viewDataBinding.root.setPadding(0, WindowStyler.getStatusBarHeight(this), 0, 0)

        // 是否模版预览
        templatePreview = intent.getBooleanExtra("templatePreview", false)
        viewDataBinding.previewContainer.run {
            adapter = this@EditImageActivity.previewAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    setCurrentIndex(position)
                }
            })
        }
        viewDataBinding.selectedContainer.run {
            if (templatePreview) {
                visibility = View.GONE
            } else {
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false,
                )
                adapter = this@EditImageActivity.selectedAdapter
                clipToPadding = false
                addItemDecoration(
                    MediaStoreRectItemDecoration(
                        itemSpacing,
                        0,
                        itemSpacing,
                        0,
                    ),
                )
            }
        }
        viewDataBinding.bottomMenu.visibility = if (!templatePreview) View.VISIBLE else View.GONE
        viewDataBinding.submitBtn.visibility = if (!templatePreview) View.VISIBLE else View.GONE
        viewDataBinding.titleBarDelete.visibility = if (!templatePreview) View.VISIBLE else View.GONE

        supportBoxSelection = intent.getBooleanExtra("isSupportBoxSelection", false)
        boxSelectionJumpUrl = intent.getStringExtra("supportBoxSelectionJumpUrl")

        // 是否支持画笔或画框选择
        val isSupportEditBrush = supportBoxSelection
                || intent.getBooleanExtra("isSupportEditBrush", false)
        viewDataBinding.brushContainer.visibility = if (isSupportEditBrush) View.VISIBLE else View.GONE
        if (isSupportEditBrush) {
            viewDataBinding.brushIcon.setImageResource(if (supportBoxSelection)
                R.drawable.media_store_icon_box_selection_white
            else R.drawable.media_store_ic_edit_brush_enabled_white)
            viewDataBinding.brushText.text = if (supportBoxSelection) {
                resources.getString(R.string.media_store_edit_box_selection)
            } else {
                resources.getString(R.string.media_store_edit_brush)
            }
        }

        // Clamped at 0 only; a position past the list end is not capped here.
        currentImageIndex = intent
            .getIntExtra("targetPosition", 0)
            .coerceAtLeast(0)
        if (!templatePreview) {
            // Registered before addAll so the thumbnail adapter receives the initial insert.
            selectedImages.addOnListChangedCallback(this.selectedAdapter.listChangedCallback)
        }
        // 读取传入的已选图片
        ImageResultIntent.getSelectedImages(intent)?.run {
            selectedImages.addAll(this)
        }
        val previewModel = intent.extras?.getParcelable<EditOptions>("previewModel")
        if (previewModel != null) {
            // Overrides the delete visibility set from templatePreview above, so a preview model
            // can enable delete even in template preview.
            viewDataBinding.titleBarDelete.visibility =
                if (previewModel.deleteEnabled) View.VISIBLE else View.GONE
            deleteEnabled = previewModel.deleteEnabled
            previewType = previewModel.previewType
        }
        previewAdapter.mediaFiles = selectedImages
        previewAdapter.notifyDataSetChanged()
        viewDataBinding.previewContainer.setCurrentItem(currentImageIndex, false)
        // Called directly because setting the pager's start position may not fire onPageSelected,
        // which would leave the title and highlight unset.
        setCurrentIndex(currentImageIndex)
    }

    private fun setCurrentIndex(index: Int) {
        // Both the old and the new rows are redrawn so the highlight moves rather than being
        // duplicated.
        val oldIndex = currentImageIndex
        currentImageIndex = index
        val imageFile = selectedImages[index]
        if (!templatePreview) {
            selectedAdapter.selectedFile = imageFile
            selectedAdapter.notifyItemChanged(oldIndex)
            selectedAdapter.notifyItemChanged(index)
        }
        if (selectedImages.isEmpty()) {
            viewDataBinding.titleCount.text = ""
        } else {
            // E.g. index 2 of 5 images gives "3/5", or "caption(3/5)" when previewType is 1.
            viewDataBinding.titleCount.text = if (previewType == 1)
                "${imageFile.text}(${currentImageIndex + 1}/${selectedImages.size})"
            else
                "${currentImageIndex + 1}/${selectedImages.size}"
        }
        updateSelectedState()
    }

    private fun updateSelectedState() {
        val imageFile = selectedImages[currentImageIndex]
        // The beauty button shows selected exactly when a beautified copy is recorded for this
        // image.
        val isBeauty = MediaFileUriCache.hasOriginalUri(imageFile)
        viewDataBinding.beautyIcon.isSelected = isBeauty
        viewDataBinding.beautyText.isSelected = isBeauty
    }

    private fun refreshCurrentItem() {
        // Only the current slot is rebound, so the replacement file from MediaFileUriCache is
        // shown without reloading other pages.
        previewAdapter.notifyItemChanged(currentImageIndex)
        if (!templatePreview) {
            selectedAdapter.notifyItemChanged(currentImageIndex)
        }
        updateSelectedState()
    }

    private fun showMessage(message: String, style: ToastStyle) {
        // Toasts and busy state touch views, so calls from the IO coroutine are posted to the main
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            setOnBusy(false)
            ToastBuilder.make(message, style).show()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                setOnBusy(false)
                ToastBuilder.make(message, style).show()
            }
        }
    }

    private fun openEditorFragment(mode: Int) {
        val selectedImage = selectedImages[currentImageIndex]
        // Reads currentImageIndex when the fragment saves, not when it opens, so the edit goes to
        // whichever image is current at that moment.
        val listener: ((File) -> Unit) = { targetFile ->
            MediaFileUriCache.replaceWithEdit(selectedImages[currentImageIndex], targetFile)
            refreshCurrentItem()
        }
        // Crop passes mode 101 and mosaic passes 102; the fragment decides what each mode does.
        EditImageFragment().apply {
            this.mode = mode
            mediaFile = selectedImage
            onImageSaved = listener
        }.run {
            // Added over the whole content view and put on the back stack, so the back button
            // closes the editor and returns to the pager; commitAllowingStateLoss avoids an
            // exception if state was already saved.
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, this, "ImageEditFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    companion object Launcher {
        @JvmStatic
        fun start(
            activity: Activity,
            list: List<MediaFile>?,
            targetPosition: Int = 0,
            templatePreview: Boolean = false,
            isSupportEditBrush: Boolean = false,
            isSupportBoxSelection: Boolean = false,
            supportBoxSelectionJumpUrl: String? = null,
            previewModel: EditOptions? = null,
        ) {
            // A null or empty list opens nothing, since the screen indexes into the list at once.
            if (list.isNullOrEmpty()) return
            val intent = Intent(activity, EditImageActivity::class.java)
            intent.putExtra("targetPosition", targetPosition)
            intent.putExtra("templatePreview", templatePreview)
            intent.putExtra("isSupportEditBrush", isSupportEditBrush)
            intent.putExtra("isSupportBoxSelection", isSupportBoxSelection)
            intent.putExtra("supportBoxSelectionJumpUrl", supportBoxSelectionJumpUrl)
            ImageResultIntent.putSelectedImages(intent, list)
            // Left out when null so onCreate's getParcelable yields null and keeps the
            // template-based delete visibility.
            if (previewModel != null) {
                intent.putExtra("previewModel", previewModel)
            }

            // The caller receives the result under request code 258, carrying the submit flag and
            // the image list set in finish.
            activity.startActivityForResult(intent,
                258)
        }
    }
}
