/*
 * Lists media directories as rows with data-bound fields and a rounded 48dp cover thumbnail. Each
 * holder gets one MediaDirClickListener when it is created, and that same listener serves both the
 * count text and the whole row. Binding passes the directory to the layout and then either loads
 * its cover through ImageRequests or clears the image. The adapter only stores callback, which may
 * be null, and never invokes it.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import app.media.picker.click.MediaDirClickListener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.base.MediaDirectory
import g.t.h.s.a.a.callback.BiResultCallback
import app.media2.CornerRadiusHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBinding
import media.picker.image.ImageRequests
import media.picker.image.MediaFileUriCache

class MediaDirAdapter(val callback: BiResultCallback<MediaDirectory?, MediaDirViewHolder>?): ObservableListAdapter<MediaDirectory, RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewBinding = DataBindingUtil.inflate<MediaStoreAdapterMediaDirBinding>(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_media_dir, parent, false)
        // The corner radius is 4dp in pixels, so a density of 2.0 gives 8px.
        val imageScaledSize = parent.resources.displayMetrics.density * 4
        return MediaDirViewHolder(viewBinding).apply {
            // A single listener per holder is shared by both clickable views, so a tap on either
            // one goes down the same path.
            val listener = MediaDirClickListener(this@MediaDirAdapter, this)
            viewBinding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            viewBinding.countText.setOnClickListener(listener)
            viewBinding.rootLayout.setOnClickListener(listener)
            CornerRadiusHelper.setCornerRadius(viewBinding.coverImage, imageScaledSize)
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast assumes the holder was created above; a holder of any other type throws
        // ClassCastException.
        holder as MediaDirViewHolder
        // A null item leaves the row untouched.
        val item = getItem(position) as MediaDirectory?
        item?.let { directory ->
            val itemSize = (holder.itemView.resources.displayMetrics.density * 48 + 0.5f).toInt()
            // The name and count come from the layout's binding expressions for this directory
            // variable.
            holder.viewBinding.setDirectory(directory)
            val cover = directory.cover
            // Clearing the image on a null cover stops a reused row from still showing the cover
            // of the directory it showed before.
            if (cover == null) {
                holder.viewBinding.coverImage.setImageDrawable(null)
            } else {
                val viewBinding = holder.viewBinding
                val uri = MediaFileUriCache.resolveUri(cover)
                ImageRequests.createRequest(viewBinding.coverImage).apply {
                    this.uri = uri
                    placeholder =
                        ContextCompat.getDrawable(viewBinding.coverImage.context, R.drawable.media_store_image_failure)
                    // The 48dp size rounds to the nearest pixel; at density 2.625, 126 + 0.5
                    // truncates to 126.
                    setSize(itemSize, itemSize).load()
                }
            }
        }
    }
}
