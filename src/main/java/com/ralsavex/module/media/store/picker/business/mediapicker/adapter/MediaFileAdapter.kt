/*
 * Binds a grid of media files in one of two ways. Videos show a play icon and a duration and have
 * no checkbox. Images show a checkbox whose look depends on hasSelection. When hasSelection is
 * true, an image counts as checked if it appears among the mediaFile values in templateMediaData.
 * Otherwise it is checked if it appears in mediaFilesLiveData, and it shows its 1-based place in
 * that list. Every thumbnail is sized to thumbSize, both in its layout params and in its image
 * request, so the caller must set thumbSize before rows are bound.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import app.media.picker.click.MediaFileClickListener
import app.media.picker.click.MediaFileSelectListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.VideoFile
import app.media2.DurationFormatter
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel.MediaPickerViewModel
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBinding
import media.picker.image.ImageRequests
import media.picker.image.MediaFileUriCache

/**
 * @description 媒体列表适配器
 */
class MediaFileAdapter(
    val mediaPickerViewModel: MediaPickerViewModel,
    val onClickItem: (MediaFile) -> Unit,
    val onClickItemCheckBox: (MediaFile, Boolean) -> Unit
) : ObservableListAdapter<MediaFile, RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * While thumbSize stays at 0, binding gives the image view zero width and height and asks for
     * a 0×0 image.
     */
    var thumbSize: Int = 0
    /**
     * This reads the view model once, when the adapter is built, and changes only if it is
     * reassigned; rows reflect a new value only after they are rebound.
     */
    var hasSelection:Boolean = mediaPickerViewModel.hasSelection()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = DataBindingUtil.inflate<MediaStoreAdapterMediaFileBinding>(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_media_file, parent, false)
        val viewHolder = MediaFileViewHolder(viewBinding)
        viewHolder.viewBinding.fileImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // The image and the checkbox each get their own listener, made once per holder from this
        // adapter and that holder.
        viewHolder.viewBinding.fileImage.setOnClickListener(MediaFileClickListener(this, viewHolder))
        viewHolder.viewBinding.imageCheckbox.setOnClickListener(MediaFileSelectListener(this, viewHolder))
        return viewHolder
    }

    /**
     * Every visibility is set on every bind, because holders are reused between videos and images.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaFileViewHolder
        val item = this.getItem(position) as MediaFile?
        item?.let { mediaFile ->
            val viewBinding = holder.viewBinding
            viewBinding.setFile(mediaFile)
            // The name is hidden for both kinds of file.
            viewBinding.itemName.visibility = View.GONE
            if (mediaFile.isVideo) {
                viewBinding.itemPlayIcon.visibility = View.VISIBLE
                viewBinding.durationText.visibility = View.VISIBLE
                viewBinding.imageCheckbox.visibility = View.GONE
                // 已有选中文件时，视频显示遮罩
                val hasViewSelection = !(mediaPickerViewModel.mediaFilesLiveData.value.isNullOrEmpty())
                if (hasViewSelection) {
                    viewBinding.itemDisableHover.visibility = View.VISIBLE
                } else {
                    viewBinding.itemDisableHover.visibility = View.GONE
                }
                // 设置视频时长
                viewBinding.durationText.text = DurationFormatter.formatDuration((mediaFile as VideoFile).duration)
            } else {
                viewBinding.itemPlayIcon.visibility = View.GONE
                viewBinding.durationText.visibility = View.GONE
                viewBinding.imageCheckbox.visibility = View.VISIBLE
                // Images never get the disabled overlay, so one left over from a reused video row
                // is cleared here.
                viewBinding.itemDisableHover.visibility = View.GONE
                // 选择项的mode选择不同的index显示
                if (hasSelection) {
                    viewBinding.imageCheck.apply {
                        background = ContextCompat.getDrawable(context, R.drawable.media_store_icon_album_template_checkbox)
                    }
                    // Template entries are mapped to their files before the search, so a null
                    // template list gives -1 and the box is unchecked.
                    val index = mediaPickerViewModel.templateMediaData.value?.map { it.mediaFile }?.indexOf(mediaFile) ?: -1
                    viewBinding.imageCheck.isSelected = index >= 0
                } else {
                    viewBinding.imageCheck.apply {
                        background = ContextCompat.getDrawable(context, R.drawable.media_store_ic_circle_checkbox)
                    }
                    val index = mediaPickerViewModel.mediaFilesLiveData.value
                        ?.indexOf(mediaFile) ?: -1
                    viewBinding.imageCheck.isSelected = index >= 0
                    // A file third in the list has index 2 and shows "3"; a file that is not in
                    // the list shows empty text.
                    viewBinding.imageCheck.text = if (index >= 0) (index + 1).toString() else ""
                }
            }
            // 设置图片宽高
            val layoutParams = viewBinding.fileImage.layoutParams
            layoutParams.height = thumbSize
            layoutParams.width = thumbSize
            // Assigning the params back to the view is what applies the new width and height.
            viewBinding.fileImage.layoutParams = layoutParams
            val uri = MediaFileUriCache.resolveUri(mediaFile)
            ImageRequests.createRequest(viewBinding.fileImage).apply {
                this.uri = uri
                placeholder = ContextCompat.getDrawable(viewBinding.fileImage.context, R.drawable.media_store_image_failure)
                // The decode size matches the view's thumbSize, so the loaded image fits the
                // square view exactly.
                setSize(thumbSize, thumbSize).load()
            }
        }
    }
}
