package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterMediaDirBinding

/**
 * @description 目录VH
 */
class MediaDirViewHolder(val viewBinding: MediaStoreAdapterMediaDirBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
}
