/*
 * Supplies goods cards to a RecyclerView from a list of GoodsInfoVo items. onCreateViewHolder
 * inflates one card layout per holder, and onBindViewHolder fills its image, name, price and daily
 * price and draws the same contentBgImg behind every card. Each card's root view gets a
 * GoodsCardClickListener built from the adapter, holder, position and item. The listener field
 * holds a GoodsClickListener that callers assign, and it stays null until then.
 */
package com.ralsavex.uilib.dialog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.modules.ui.LayoutIds
import app.modules.ui.ViewIds
import app.dialog.common.GoodsCardClickListener
import image.display.ImageLoadHelper
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

/**
 * 模板卡片商品
 */
internal class NewMediaDialogGoodsCardAdapter(private val goodsList: List<B2CNewMediaDialogV2.DialogParams.GoodsInfoVo>?, private val contentBgImg: String?) : RecyclerView.Adapter<NewMediaDialogGoodsCardAdapter.SimpleViewHolder>() {

    var listener: GoodsClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so no card is bound.
        return goodsList?.size ?: 0
    }

    /**
     * position is always below getItemCount, so get does not go out of range on a non-null list. A
     * null entry leaves a recycled holder showing its previous content.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        holder.let { simpleHolder ->
            goodsList?.get(position)?.let { good ->
                ImageLoadHelper.setUrlNoAutoPlay(simpleHolder.imageView, ImageLoadHelper.getScaledUrl(good.modelPic, 0))
                simpleHolder.titleView.text = good.modelName
                simpleHolder.priceView.text = good.price
                simpleHolder.dailyPriceView.text = good.dailyPrice
                ImageLoadHelper.setUrlNoAutoPlay(simpleHolder.bgCardView, ImageLoadHelper.getScaledUrl(contentBgImg, 0))
                // The click listener is replaced on every bind, so a recycled holder carries the
                // current position and item.
                simpleHolder.itemView.setOnClickListener(GoodsCardClickListener(this, simpleHolder, position, good))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        // With attachToRoot false, RecyclerView adds the view itself, while parent still supplies
        // the layout params.
        return SimpleViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_good_card, parent, false))
    }

    internal class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        val titleView: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.goods_title)
        val imageView: ZZSimpleDraweeView = itemView.findViewById(ViewIds.goods_img)
        val priceView: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.price)
        val dailyPriceView: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.sub_price)
        val bgCardView: ZZSimpleDraweeView = itemView.findViewById(ViewIds.bg_card)
    }

    interface GoodsClickListener {
        fun onItemClick(view: View, position: Int, goods: B2CNewMediaDialogV2.DialogParams.GoodsInfoVo?)
    }
}
