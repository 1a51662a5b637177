/*
 * Holds the binding for one selected template-image row, so an adapter can reach its views; the
 * root of that binding becomes the holder's item view.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterTemplateImageSelectedBinding

class TemplateImageSelectedViewHolder(viewBinding: MediaStoreAdapterTemplateImageSelectedBinding)
    : RecyclerView.ViewHolder(viewBinding.root) {

    val viewBinding = viewBinding

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
