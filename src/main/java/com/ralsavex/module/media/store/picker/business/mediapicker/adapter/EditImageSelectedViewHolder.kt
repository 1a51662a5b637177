/*
 * Holds the data binding for one row of selected thumbnails so the adapter can reach its views
 * directly.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterEditImageSelectedBinding

class EditImageSelectedViewHolder(val viewBinding: MediaStoreAdapterEditImageSelectedBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
}
