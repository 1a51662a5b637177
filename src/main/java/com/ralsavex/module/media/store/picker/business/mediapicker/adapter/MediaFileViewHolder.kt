package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaFileBinding

/**
 * @description 媒体列表VH
 */
class MediaFileViewHolder(val viewBinding: MediaStoreAdapterMediaFileBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
}
