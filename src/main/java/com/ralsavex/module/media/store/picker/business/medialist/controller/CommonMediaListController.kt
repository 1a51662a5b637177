/*
 * Connects a horizontal strip of selected media files to the picker's shared view model.
 * onSelectionCleared has to run first: it builds a fresh observable list, attaches the strip
 * adapter and the capture-control listener to it, and stores it. Until then onFileAdded and
 * onPreviewClosed return without effect, and release drops the list again. Each addition or
 * removal posts a copy of the list to mediaFilesLiveData, while onPreviewClosed goes the other way
 * and reloads the list from that live data.
 */
package com.ralsavex.module.media.store.picker.business.medialist.controller

import app.media.templatelist.callback.MediaFileCallback

import android.app.Activity
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.MediaStoreRectItemDecoration
import com.ralsavex.module.media.store.picker.business.EditImageActivity
import com.ralsavex.module.media.store.picker.business.mediapicker.adapter.PreviewImageSelectedAdapter
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentImageCaptureBinding
import java.util.ArrayList

class CommonMediaListController(
    val activity: Activity,
    val binding: MediaStoreFragmentImageCaptureBinding,
) : MediaFileCallback {
    /**
     * The list of selected files, which is null before setup and after release.
     */
    private var mediaList: ObservableArrayList<MediaFile>? = null
    override fun onSelectionCleared() {
        // The view model comes from the activity's store, so every call in this class gets the
        // same instance; the cast throws if the activity is not a ViewModelStoreOwner.
        val model = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        val originalSelectedList = ObservableArrayList<MediaFile>()
        val config = model.pickConfig.config
        val selectedAdapter = PreviewImageSelectedAdapter(null, { _, data ->
            val index = originalSelectedList.indexOf(data)
            EditImageActivity.start(
                activity,
                originalSelectedList, index, templatePreview = false,
                isSupportEditBrush = config.enableVideo,
                isSupportBoxSelection = config.enableSort,
                supportBoxSelectionJumpUrl = config.title
            )
        }) { _, data ->
            originalSelectedList.remove(data)
            // A copy is posted so that later edits to the list do not alter the posted value.
            model.mediaFilesLiveData.postValue(ArrayList(originalSelectedList))
        }

        with(binding.selectedContainer) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = selectedAdapter
            clipToPadding = false
            // A 2dp margin rounded to the nearest pixel: at density 3 it is (6 + 0.5).toInt() = 6.
            val margin = (resources.displayMetrics.density * 2f + 0.5f).toInt()
            addItemDecoration(MediaStoreRectItemDecoration(margin, 0, margin, 0))
        }
        originalSelectedList.addOnListChangedCallback(selectedAdapter.listChangedCallback)
        // Both listeners observe the same list, so each change redraws the strip and refreshes the
        // capture controls.
        originalSelectedList.addOnListChangedCallback(SelectedContainerChangeListener(model, this))
        mediaList = originalSelectedList
    }

    override fun onPreviewClosed() {
        val originList = mediaList
        originList ?: return
        // The list is cleared before refilling so it mirrors the live data exactly, and it stays
        // empty when the live data holds null.
        originList.clear()
        val model = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        val list = model.mediaFilesLiveData.value
        if (list != null) {
            originList.addAll(list)
        }
    }

    override fun onFileAdded(imageFile: MediaFile) {
        val list = mediaList
        list ?: return
        list.add(imageFile)
        val model = ViewModelProvider(activity as ViewModelStoreOwner).get(MediaPickerViewModel::class.java)
        model.mediaFilesLiveData.postValue(ArrayList(list))
    }

    override fun onFileRemoved(imageFile: MediaFile) {
    }

    override fun release() {
        mediaList = null
    }
}
