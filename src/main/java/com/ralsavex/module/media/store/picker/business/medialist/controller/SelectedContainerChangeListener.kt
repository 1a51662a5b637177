/*
 * Updates the capture screen's buttons and hint whenever the observed list of selected files
 * changes, using only the list's new size.
 */
package com.ralsavex.module.media.store.picker.business.medialist.controller

import androidx.core.view.isVisible
import androidx.databinding.ObservableList
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListChangedListener
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel

class SelectedContainerChangeListener(
    private val model: MediaPickerViewModel,
    private val controller: CommonMediaListController,
) :
    ObservableListChangedListener<MediaFile>() {
    override fun onChanged(sender: ObservableList<MediaFile>?) {
        // A null sender counts as zero files.
        val currentSize = sender?.size ?: 0
        // 达到最大限制数量时禁用拍摄
        if (currentSize >= model.pickConfig.config.maxSize) {
            // Reaching maxSize exactly already shows the disabled look, and only the background is
            // swapped here.
            controller.binding.captureButton.setBackgroundResource(R.drawable.media_store_btn_capture_disable)
        } else {
            controller.binding.captureButton.setBackgroundResource(R.drawable.media_store_btn_capture)
        }
        // Submit appears once at least one file is chosen, and the hint shows only with exactly
        // one: sizes 0, 1 and 2 give hidden, shown, hidden.
        controller.binding.submitButton.isVisible = currentSize > 0
        controller.binding.multiShotHint.isVisible = currentSize == 1
    }
}
