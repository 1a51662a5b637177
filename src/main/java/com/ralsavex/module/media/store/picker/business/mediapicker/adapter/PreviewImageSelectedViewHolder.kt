/*
 * Holds the row's data binding so the adapter can reach the thumbnail, focus mark and delete icon
 * directly.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewImageSelectedBinding

class PreviewImageSelectedViewHolder(val viewBinding: MediaStoreAdapterPreviewImageSelectedBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
