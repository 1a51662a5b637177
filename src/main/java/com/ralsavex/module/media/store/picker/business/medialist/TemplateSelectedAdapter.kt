/*
 * Shows a list of template slots, each showing either its placeholder template image or the
 * picture already chosen for it, and tracks one selected slot by index. selectedIndex is shared by
 * click handling, selectNextAvailable and binding. Changing it and then notifying the adapter
 * triggers a rebind, where the selected slot gets the highlight text color and the selection mark.
 * Callers learn of selections through onSelectItem and of delete taps through onClickItemDelete,
 * and the adapter never removes items itself. Rows are filled from getItem on the observable-list
 * base class.
 */
package com.ralsavex.module.media.store.picker.business.medialist

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import app.media2.CornerRadiusHelper
import com.ralsavex.module.media.store.base.widget.recyclerview.ObservableListAdapter
import com.ralsavex.module.media.store.picker.R
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterTemplateImageSelectedBinding
import media.picker.image.MediaFileUriCache
import media.picker.image.ImageRequests

@NBSInstrumented
class TemplateSelectedAdapter(
    internal var selectedIndex: Int,
    internal val onClickItem: (Int, TemplateMediaData) -> Unit,
    internal val onClickItemDelete: (Int, TemplateMediaData) -> Unit,
    internal val onSelectItem: (Int, TemplateMediaData) -> Unit,
) : ObservableListAdapter<TemplateMediaData, TemplateImageSelectedViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * Searches forward from selectedIndex, wrapping round and including the current slot itself,
     * for the first slot without a real picture, then rebinds that row and reports it. With
     * itemCount 4 and selectedIndex 2 it checks 2, 3, 0, 1 and then 2 again; if every slot has a
     * picture the selection becomes -1 and nothing is reported.
     */
    fun selectNextAvailable() {
        if (itemCount == 0) {
            selectedIndex = -1
            return
        }
        for (i in 0..itemCount) {
            val index = (selectedIndex + i) % itemCount
            val data = getItem(index)
            if (data != null && !data.hasRealPic()) {
                selectedIndex = index
                notifyItemChanged(index)
                onSelectItem(selectedIndex, getItem(selectedIndex)!!)
                return
            }
        }
        selectedIndex = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateImageSelectedViewHolder {
        val binding: MediaStoreAdapterTemplateImageSelectedBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.media_store_adapter_template_image_selected, parent, false
        )
        val viewHolder = TemplateImageSelectedViewHolder(binding)
        with(viewHolder) {
            // The corner radius is 4dp, converted to pixels with the screen density.
            CornerRadiusHelper.applyCornerRadius(viewBinding.itemContent, parent.resources.displayMetrics.density * 4)
            viewBinding.imgTemplate.scaleType = ImageView.ScaleType.FIT_XY
            viewBinding.imgContent.scaleType = ImageView.ScaleType.CENTER_CROP
            viewBinding.itemContent.setOnClickListener {
                // Tapping the selected slot again clears the selection, and tapping another slot
                // moves the selection there; the whole list is refreshed because both the old row
                // and the new row change appearance.
                selectedIndex = if (selectedIndex == adapterPosition) -1 else adapterPosition
                notifyDataSetChanged()
                // onSelectItem fires only when a slot ends up selected, not when the selection is
                // cleared.
                if (selectedIndex >= 0) {
                    onSelectItem(selectedIndex, getItem(selectedIndex)!!)
                }
            }
            viewBinding.imgIconDelete.setOnClickListener {
                // Only reports the tap; removing the item is left to the callback.
                onClickItemDelete(position, getItem(position)!!)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: TemplateImageSelectedViewHolder, position: Int) {
        val data = getItem(position)
        // A null item binds nothing, so a recycled row keeps whatever it showed last.
        data ?: return
        val unit = holder.itemView.resources.displayMetrics.density
        with(holder.viewBinding) {
            // hasRealPic decides which views are shown: the chosen picture with its delete icon,
            // or the template image alone.
            val hasData = data.hasRealPic()
            imgContent.isGone = !hasData
            imgIconDelete.isGone = !hasData
            imgTemplate.isGone = hasData

            if (hasData) {
                // A local media file takes priority over the template's realPic string, and both
                // sources use the failure drawable as placeholder.
                val mediaFile = data.mediaFile
                if (mediaFile != null) {
                    ImageRequests.createRequest(imgContent).apply {
                        uri = MediaFileUriCache.resolveUri(mediaFile)
                        placeholder = ContextCompat.getDrawable(imgContent.context, R.drawable.media_store_image_failure)
                    }.load()
                } else {
                    val realPic = data.template.realPic
                    if (realPic != null) {
                        ImageRequests.createRequest(imgContent).apply {
                            uri = Uri.parse(realPic)
                            placeholder = ContextCompat.getDrawable(imgContent.context, R.drawable.media_store_image_failure)
                        }.load()
                    }
                }
            } else {
                val templateImgUrl = data.template.templateImgUrl
                if (templateImgUrl != null) {
                    ImageRequests.createRequest(imgTemplate).apply {
                        uri = Uri.parse(templateImgUrl)
                    }.load()
                }
            }
            val text = data.template.text
            val hasText = !text.isNullOrEmpty()
            // The text color and the selection mark both follow selectedIndex, so a change there
            // only shows after the row is rebound.
            val isSelected = position == selectedIndex
            textTemplateName.isGone = !hasText
            if (hasText) {
                textTemplateName.text = data.template.text
                textTemplateName.setTextColor(
                    ContextCompat.getColor(textTemplateName.context, 
                        if (isSelected) {
                            R.color.media_store_main_color
                        } else {
                            R.color.media_store_white_alpha_60
                        }
                    )
                )
            }
            selectedMark.isGone = position != selectedIndex
            // The tip is hidden when it is absent or hasData returns false, yet its text is still
            // assigned.
            templateTip.isGone = !(data.template.tip?.hasData() ?: false)
            templateTip.text = data.template.tip?.text
            val tipColor = data.template.tip?.color
            // Without a color string the tip is white; otherwise the string is parsed by
            // Color.parseColor, for example "#FF0000", which throws IllegalArgumentException for
            // an unrecognised format.
            if (tipColor.isNullOrEmpty()) {
                templateTip.setTextColor(ContextCompat.getColor(templateTip.context, R.color.white))
            } else {
                templateTip.setTextColor(Color.parseColor(tipColor))
            }
        }
    }
}
