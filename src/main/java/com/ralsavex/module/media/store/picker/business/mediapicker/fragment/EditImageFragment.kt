/*
 * Hosts a single image editing screen that shows either a crop editor or a mosaic editor, chosen
 * by mode. The caller sets mode, mediaFile, imagePath and onImageSaved before the view is created.
 * With a media file present, view creation marks the load as requested, calls setBusy and runs
 * loadEditImage on the IO dispatcher. applyBitmap places a decoded bitmap into whichever editor is
 * visible, and saveBitmapToFile writes an edited bitmap out as JPEG. onDestroyView recycles the
 * held bitmap and clears every field, so the instance must be configured again before its next
 * view.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import app.media.editimage.BackClickListener
import app.media.editimage.EditImageClickListener
import app.media.editimage.EditConfirmClickListener
import app.media.editimage.EditSubmitClickListener
import app.media.editimage.loadEditImage

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import app.log.Logger
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.base.page.BaseFragment
import com.ralsavex.module.media.store.base.MediaFile
import app.media2.BitmapDecoder
import app.media2.MediaStoreFileUtils
import app.media2.WindowStyler
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentEditImageBinding

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import java.io.File

@NBSInstrumented
class EditImageFragment : BaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    var onImageSaved: ((File) -> Unit)? = null
    var binding: MediaStoreFragmentEditImageBinding? = null
    var mediaFile: MediaFile? = null
    var imagePath: String? = null
    /**
     * -1 selects no editor: the else branch hides both editors and the rotate button and blanks
     * the title.
     */
    var mode = -1
    var bitmap: Bitmap? = null
    /**
     * Set when the load coroutine is launched and reset in onDestroyView, so at most one load
     * starts per view.
     */
    var loadRequested = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = MediaStoreFragmentEditImageBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.lifecycleOwner = viewLifecycleOwner

        // Top padding equal to the status bar height keeps the option bar below the status bar.
        binding.root.setPadding(0, WindowStyler.getStatusBarHeight(requireActivity()), 0, 0)
        binding.root.setOnClickListener(EditImageClickListener.INSTANCE)
        binding.optionBarClose.setOnClickListener(BackClickListener(this))
        binding.optionBarSubmit.setOnClickListener(EditConfirmClickListener(this))
        binding.rotateButton.setOnClickListener(EditSubmitClickListener(this))

        // 101: crop mode, 102: mosaic mode
        when (mode) {
            101 -> {
                binding.rotateButton.visibility = View.VISIBLE
                binding.cropContent.visibility = View.VISIBLE
                binding.mosaicContent.visibility = View.GONE
                binding.optionBarTitle.text = "调整"
                // The crop frame is free-form rather than locked to an aspect ratio.
                binding.cropContent.setFixedAspectRatio(false)
            }
            102 -> {
                binding.rotateButton.visibility = View.GONE
                binding.cropContent.visibility = View.GONE
                binding.mosaicContent.visibility = View.VISIBLE
                binding.optionBarTitle.text = "马赛克"
            }
            else -> {
                binding.rotateButton.visibility = View.GONE
                binding.cropContent.visibility = View.GONE
                binding.mosaicContent.visibility = View.GONE
                binding.optionBarTitle.text = ""
            }
        }

        // Without a media file nothing is loaded. Because the coroutine runs in the view lifecycle
        // scope, destroying the view cancels a load that is still running.
        if (!loadRequested && mediaFile != null) {
            loadRequested = true
            setBusy(true, false)
            // loads the image to edit within the view lifecycle scope
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadEditImage() }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Recycling before dropping the reference frees the pixel memory now. Resetting mode to -1
        // and nulling mediaFile mean a reused instance shows no editor and loads nothing until it
        // is configured again.
        BitmapDecoder.recycle(this.bitmap)
        this.bitmap = null
        this.mode = -1
        this.mediaFile = null
        this.onImageSaved = null
        this.binding = null
        this.imagePath = null
        this.loadRequested = false
    }

    /**
     * Recycles the previously held bitmap first, so nothing else may keep using it. A null
     * argument just clears it, and with a mode other than 101 or 102 the new bitmap is stored but
     * shown nowhere.
     */
    fun applyBitmap(bitmap: Bitmap?) {
        BitmapDecoder.recycle(this.bitmap)
        this.bitmap = bitmap
        when (mode) {
            101 -> {
                binding?.cropContent?.setImageBitmap(bitmap)
            }
            102 -> {
                binding?.mosaicContent?.setSrcBitmap(bitmap)
            }
        }
    }

    /**
     * Returns the written file, or null when bitmap is null, getImageEditFile returns null or
     * saveBitmap reports failure. The finally block recycles any non-null argument, even when an
     * exception escapes, so the caller gives up the bitmap on every path.
     */
    fun saveBitmapToFile(bitmap: Bitmap?): File? {
        var imageFile: File? = null
        if (bitmap != null) {
            try {
                imageFile = MediaStoreFileUtils.getImageEditFile(requireContext(), imagePath)
                if (imageFile == null) {
                    Logger.d(30, "[${javaClass.simpleName}] -> saveImage createEditImageFile failed")
                } else if (!BitmapDecoder.saveBitmap(
                        bitmap,
                        Bitmap.CompressFormat.JPEG,
                        100,
                        imageFile
                    )
                ) {
                    Logger.d(30, "[${javaClass.simpleName}] -> saveImage saveBitmap failed")
                    // Dropping the reference keeps a file that failed to save from being returned
                    // as if it had been saved.
                    imageFile = null
                }
            } finally {
                BitmapDecoder.recycle(bitmap)
            }
        }
        return imageFile
    }
}
