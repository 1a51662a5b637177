/*
 * Supplies thumbnail rows for image groups, one entry per group index. selectTopImage swaps in the
 * chosen group's data, marks only that index as selected, and rebinds every row. Binding gives a
 * selected row its title with a position counter, a dot placed by poiX/poiY, a highlight
 * background and bold text, while other rows show the plain title. Thumbnails load through
 * TopImageLoadListener, and taps go to TopImageClickListener, both of which get this adapter and
 * the holder.
 */
package com.ralsavex.base.imagepreviewer.luxury

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.shared.base.preview.R
import app.imagepreview.luxury.ScaleUtil
import app.imagepreview.luxury.TopImageClickListener
import app.imagepreview.luxury.TopImageLoadListener
import image.display.ImageLoadHelper
import app.service.ServiceLocator
import app.service.ResUtils
import com.ralsavex.base.imagepreviewer.common.TopImageData
import com.facebook.drawee.view.SimpleDraweeView

class LuxuryLocalTopImageAdapter(vo: ArrayList<TopImageData>) : RecyclerView.Adapter<LuxuryLocalTopImageAdapter.LuxuryLocalTopImageViewHolder>() {
    @JvmField
    var callback: TopImageCallback? = null
    /**
     * This is the constructor list itself, not a copy, so selectTopImage writes into the caller's
     * list.
     */
    var items: ArrayList<TopImageData> = vo

    fun selectTopImage(topImageData: TopImageData) {
        // groupIndex must be a valid index into items, or the set throws; the new data replaces
        // that group's previous entry.
        items[topImageData.groupIndex] = topImageData
        // Clears the selected flag on every other entry, so only groupIndex stays selected.
        items.forEachIndexed { index: Int, item: TopImageData ->
            item.selected = index == topImageData.groupIndex
        }
        // All rows are rebound, because both the old and the new selection change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LuxuryLocalTopImageViewHolder {
        var result: LuxuryLocalTopImageViewHolder
        val view: View = LayoutInflater.from((ServiceLocator.storage as ResUtils).getContext()).inflate(R.layout.image_previewer_original_rv_top_image_item, parent, false)
        val lp = view.layoutParams as RecyclerView.LayoutParams
        // Each cell is a fixed 60x60 design units with a 16-unit trailing margin, all converted
        // through ScaleUtil.
        lp.height = ScaleUtil.designToPx(60f)
        lp.width = ScaleUtil.designToPx(60f)
        lp.marginEnd = ScaleUtil.designToPx(16f)
        view.layoutParams = lp
        result = LuxuryLocalTopImageViewHolder(view)
        return result
    }

    override fun onBindViewHolder(holder: LuxuryLocalTopImageViewHolder, i: Int) {
        // A position past the list is skipped, and the holder keeps whatever it showed before.
        val data = items.getOrNull(i) ?: return
        if (data.selected == true) {
            // Example: title "A", itemIndexInGroup 0 and groupItemCount 3 give "A1/3".
            holder.indexText.text = data.title + (data.itemIndexInGroup + 1) + "/" + data.groupItemCount
            val params = holder.whiteDot.layoutParams as ConstraintLayout.LayoutParams
            // poiX and poiY act as constraint biases that place the dot within its parent; the dot
            // keeps its place but is invisible after binding.
            params.horizontalBias = data.poiX
            params.verticalBias = data.poiY
            holder.whiteDot.layoutParams = params
            holder.whiteDot.visibility = View.INVISIBLE
            holder.background.visibility = View.VISIBLE
            holder.indexText.setTypeface(null, Typeface.BOLD)
        } else {
            holder.indexText.text = data.title
            holder.whiteDot.visibility = View.GONE
            holder.background.visibility = View.GONE
            holder.indexText.setTypeface(null, Typeface.NORMAL)
        }
        ImageLoadHelper.setUrlWithListener(
            holder.topImage,
            ImageLoadHelper.getScaledUrl(data.img, 0),
            TopImageLoadListener(data, this, holder)
        )
        // The listener is recreated on each bind, so it carries the current position and data.
        holder.itemView.setOnClickListener(TopImageClickListener(this, holder, i, data))
    }

    class LuxuryLocalTopImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val topImage: SimpleDraweeView = itemView.findViewById(R.id.sdv_top_image)
        val whiteDot: ImageView = itemView.findViewById(R.id.iv_white_dot)
        val indexText: TextView = itemView.findViewById(R.id.tv_img_index)
        val background: View = itemView.findViewById(R.id.bg_item)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    interface TopImageCallback {

    }
}
