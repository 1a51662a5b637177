/*
 * Binds the dialog's product list to a RecyclerView. The dialog fills the public products list and
 * calls notifyDataSetChanged. Each row inflates item_luxury_product and shows one product's image
 * and name.
 */
package com.ralsavex.uilib.dialog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.uilib.LayoutIds
import app.base.uilib.ViewIds
import image.display.ImageLoadHelper
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

class LuxuryProductAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val products = mutableListOf<LuxuryNewComerDialogV2.DialogParams.ProductInfo>()

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * The cast holds because onCreateViewHolder creates only ProductViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).bind(products[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_luxury_product, parent, false))
    }

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ZZSimpleDraweeView = itemView.findViewById(ViewIds.sdv_product_image)
        private val name: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_product_name)

        fun bind(item: LuxuryNewComerDialogV2.DialogParams.ProductInfo, position: Int) {
            // A null or empty img skips loading entirely, so the view's current image is left
            // unchanged.
            item.img?.takeIf { it.isNotEmpty() }?.let {
                ImageLoadHelper.setImageUrl(image, ImageLoadHelper.getScaledUrl(it, 0))
            }

            // A missing name is shown as empty text, so a recycled row never keeps an earlier
            // product's name.
            name.text = item.infoName ?: ""
        }
    }
}
