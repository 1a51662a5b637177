/*
 * Shows a strip of already chosen media thumbnails and puts an overlay on the one that equals
 * selectedFile. Each view holder gets a single click listener when it is created, built from this
 * adapter and that holder. Each bind resolves the file's URI through MediaFileUriCache and loads a
 * 52dp square thumbnail, with a failure drawable as the placeholder. The adapter never calls
 * onClickItem itself.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.base.MediaFile
import app.media2.CornerRadiusHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBinding
import app.media.picker.click.EditImageClickListener
import media.picker.image.ImageRequests
import media.picker.image.MediaFileUriCache

class EditImageSelectedAdapter(
    val onClickItem: (Int, MediaFile) -> Unit,

    ): ObservableListAdapter<MediaFile, RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * Setting this does not refresh any rows; the overlay changes only when a row is bound again.
     */
    var selectedFile: MediaFile? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = DataBindingUtil.inflate<MediaStoreAdapterEditImageSelectedBinding>(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_edit_image_selected, parent, false)
        val viewHolder = EditImageSelectedViewHolder(viewBinding)
        // The corner radius is 4dp in pixels, so a density of 3.0 gives 12px.
        val imageScaledSize = parent.resources.displayMetrics.density * 4
        viewHolder.viewBinding.imageThumb.apply {
            CornerRadiusHelper.setCornerRadius(this, imageScaledSize)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // The listener is made once per holder and gets the holder itself, not a fixed item, so
        // reused rows keep working.
        viewHolder.viewBinding.imageThumb.setOnClickListener(EditImageClickListener(this, viewHolder))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast expects every holder to come from onCreateViewHolder above; any other holder
        // type throws ClassCastException.
        holder as EditImageSelectedViewHolder
        // A null item skips binding, so the row keeps whatever it showed before.
        val item = getItem(position) as MediaFile?
        item?.let { mediaFile ->
            val itemSize = (holder.itemView.resources.displayMetrics.density * 52 + 0.5f).toInt()
            val viewBinding = holder.viewBinding
            // The match uses MediaFile equality, and a null selectedFile hides the overlay on
            // every row.
            viewBinding.selectedOverlay.visibility = if (selectedFile == mediaFile) View.VISIBLE else View.INVISIBLE
            val uri = MediaFileUriCache.resolveUri(mediaFile)
            // The 52dp size rounds to the nearest pixel; at density 2.625, 136.5 + 0.5 truncates
            // to 137.
            ImageRequests.createRequest(viewBinding.imageThumb).apply {
                this.uri = uri
                placeholder = ContextCompat.getDrawable(viewBinding.imageThumb.context, R.drawable.media_store_image_failure)
                setSize(itemSize, itemSize).load()
            }
        }
    }

}
