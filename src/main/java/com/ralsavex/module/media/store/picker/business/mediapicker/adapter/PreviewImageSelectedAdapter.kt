/*
 * Shows the selected media as small thumbnails with rounded corners. The item equal to
 * currentImage gets a visible focus mark. Each view holder is inflated from a data-binding layout
 * and set up once at creation with 4dp rounding, center-crop scaling and click listeners that
 * receive both this adapter and the holder. Binding loads the item's resolved URI at 52dp square,
 * with the failure drawable as placeholder. The two callbacks are only stored here; this class
 * never calls them itself.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBinding
import app.media2.CornerRadiusHelper
import app.media.edit.DrawableRes
import app.media.edit.MediaStoreLayoutIds
import app.media.picker.click.PreviewSelectedClickListener
import app.media.picker.click.SelectedImageClickListener
import media.picker.image.ImageRequests
import media.picker.image.MediaFileUriCache

class PreviewImageSelectedAdapter(
    var currentImage: MediaFile?,
    val onClickItem: (position: Int, item: MediaFile) -> Unit,
    val onClickItemDelete: (position: Int, item: MediaFile) -> Unit
) : ObservableListAdapter<MediaFile, PreviewImageSelectedViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    override fun onBindViewHolder(holder: PreviewImageSelectedViewHolder, position: Int) {
        val item = getItem(position)
        // For a null item the holder keeps whatever it showed before.
        if (item != null) {
            // 52dp converted to pixels
            val imageIconSize = (
                    holder.itemView.resources.displayMetrics.density * 52 + 0.5f
                    ).toInt()
            holder.viewBinding.run {
                // INVISIBLE rather than GONE keeps the mark's space, so rows do not shift when
                // focus moves.
                focusMark.visibility = if (currentImage == item) View.VISIBLE else View.INVISIBLE
                ImageRequests.createRequest(imageThumb).apply {
                    uri = MediaFileUriCache.resolveUri(item)


                    placeholder = ContextCompat.getDrawable(
                        imageThumb.context,
                        DrawableRes.media_store_image_failure
                    )
                }.setSize(imageIconSize, imageIconSize).load()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewImageSelectedViewHolder {
        val binding: MediaStoreAdapterPreviewImageSelectedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            MediaStoreLayoutIds.media_store_adapter_preview_image_selected,
            parent,
            false
        )
        return PreviewImageSelectedViewHolder(binding).apply {
            // The radius is 4dp converted to pixels as a float and is not rounded, for example
            // 12.0 at density 3.
            CornerRadiusHelper.setCornerRadius(viewBinding.imageThumb, parent.resources.displayMetrics.density * 4)
            viewBinding.imageThumb.scaleType = ImageView.ScaleType.CENTER_CROP
            // The listeners get the holder rather than a fixed position, so the position can be
            // looked up when the click happens.
            viewBinding.imageThumb.setOnClickListener(SelectedImageClickListener(this@PreviewImageSelectedAdapter, this))
            viewBinding.deleteIcon.setOnClickListener(PreviewSelectedClickListener(this@PreviewImageSelectedAdapter, this))

        }
    }
}
