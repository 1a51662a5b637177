/*
 * Binds a nullable list of rank items into RecyclerView rows. Each row is inflated from
 * item_rank_card and held by a RankViewHolder, which looks up its image, name and description
 * views once. getItemCount reports the list size, or zero when the list is null, and
 * onBindViewHolder fills the row and attaches a fresh click listener on every bind. Every
 * overridden method first hands its arguments to PatchProxy.proxy with the companion's
 * changeQuickRedirect, and returns the proxy's result whenever that result reports isSupported.
 */
package com.ralsavex.uilib.dialog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.R
import app.dialog.common.RankItemClickListener
import com.ralsavex.uilib.image.ZZSimpleDraweeView
import image.display.ImageLoadHelper
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

/**
 * 排行榜弹窗适配器
 */
@NBSInstrumented
class RankDialogItemAdapter(val rankItems: MutableList<B2CNewMediaRankDialog.DialogParams.RankItemVo>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * item点击回调
     */
    interface OnItemClickListener {
        /**
         * item点击
         */
        fun onItemClick(view: View, position: Int, item: B2CNewMediaRankDialog.DialogParams.RankItemVo)
    }

    /**
     * 点击事件
     */
    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 15308,
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        // Reached only when the first proxy call declines; a second proxy check, typed to
        // RankViewHolder, can still supply the holder before any inflation happens.
        val viewHolderResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 15304,
                arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RankViewHolder::class.java)
        if (viewHolderResult.isSupported) {
            return viewHolderResult.result as RankViewHolder
        }
        // attachToRoot is false so the RecyclerView adds the row itself; the parent is passed only
        // so the layout's params resolve against it.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_rank_card, parent, false)
        return RankViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15305,
                arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        val proxy: Any = if (patchProxyResult.isSupported) {
            patchProxyResult.result
        } else if (rankItems != null) rankItems.size else 0
        return proxy as Int
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 15309, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // The cast assumes the holder came from onCreateViewHolder, which only builds
        // RankViewHolder unless a proxy result supplies something else.
        val viewHolder = holder as RankViewHolder
        if (PatchProxy.proxy(arrayOf(viewHolder, position), this, changeQuickRedirect, false, 15306, arrayOf(RankViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // get throws if position is past the end of the list; a null entry skips binding, so the
        // row keeps whatever it showed before.
        rankItems?.get(position)?.let {
            ImageLoadHelper.setUrlNoAutoPlay(viewHolder.rankImg, ImageLoadHelper.getScaledUrl(it.rankImg, 0))
            viewHolder.rankName.text = it.rankName
            viewHolder.rankDesc.text = it.rankDesc
            // Setting the listener on every bind replaces the one from the row's earlier use, so a
            // recycled view reports its current position and item.
            viewHolder.itemView.setOnClickListener(RankItemClickListener(this, viewHolder, position, it))
        }
    }

    /**
     * ViewHolder
     */
    class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * 动态替换变量
             */
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 排行名称
         */
        val rankName: ExcludeFontPaddingTextView = itemView.findViewById(R.id.rank_name)

        /**
         * 排行图片
         */
        val rankImg: ZZSimpleDraweeView = itemView.findViewById(R.id.rank_img)

        /**
         * 排行描述
         */
        val rankDesc: ExcludeFontPaddingTextView = itemView.findViewById(R.id.rank_desc)
    }

    companion object {
        /**
         * 动态替换变量
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
