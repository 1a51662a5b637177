/*
 * Shows a dialog with a title, an action button, a close control, a coupon list and a horizontally
 * scrolling product list, all filled from DialogParams. initViews has to run before bindData. It
 * looks up the views, makes this dialog their click listener and creates the adapters. Without
 * those adapters, bindData silently skips both lists. Tapping the button dismisses the dialog,
 * posts 1004 and routes to the URL stored in the button's tag. Tapping the close control dismisses
 * it and posts 1000.
 */
package com.ralsavex.uilib.dialog.module

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.router.RouteBusFactory
import app.base.uilib.LayoutIds
import app.base.uilib.ViewIds
import app.dialog.base.BaseDialog
import app.dialog.base.BaseDialog2
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

/**
 * Description: 奢侈品弹窗UI V2版本
 */
class LuxuryNewComerDialogV2 :
    BaseDialog2<LuxuryNewComerDialogV2.DialogParams>() {

    /**
     * Each view reference stays null until initViews assigns it, so every later use goes through a
     * safe call.
     */
    private var titleView: ExcludeFontPaddingTextView? = null
    private var buttonView: ExcludeFontPaddingTextView? = null
    private var closeView: View? = null
    private var couponRecyclerView: RecyclerView? = null
    private var productRecyclerView: RecyclerView? = null

    override fun getLayoutId(): Int = LayoutIds.luxury_new_comer_dialog_v2

    override fun initViews(dialog: BaseDialog<DialogParams>?, contentView: View) {
        titleView = contentView.findViewById(ViewIds.tv_luxury_title)
        buttonView = contentView.findViewById(ViewIds.tv_luxury_button)
        closeView = contentView.findViewById(ViewIds.view_close)
        couponRecyclerView = contentView.findViewById(ViewIds.rv_luxury_coupons)
        productRecyclerView = contentView.findViewById(ViewIds.rv_luxury_products)

        buttonView?.setOnClickListener(this)
        closeView?.setOnClickListener(this)
        setupRecyclerViews()
    }

    /**
     * Both adapters are created in setupRecyclerViews; while either is null, bindData drops the
     * matching list without error.
     */
    private var couponAdapter: LuxuryCouponAdapter? = null
    private var productAdapter: LuxuryProductAdapter? = null

    private fun setupRecyclerViews() {
        // 配置优惠券RecyclerView
        couponAdapter = LuxuryCouponAdapter()
        // No layout manager is set in code for the coupon list, unlike the product list below.
        couponRecyclerView?.adapter = couponAdapter
        couponRecyclerView?.addItemDecoration(LuxuryCouponItemDecoration())

        // 配置商品RecyclerView
        productRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        productAdapter = LuxuryProductAdapter()
        productRecyclerView?.adapter = productAdapter
        productRecyclerView?.addItemDecoration(LuxuryProductItemDecoration())
    }

    override fun bindData() {
        // Returns without binding when either the args or their data are missing, so the views
        // keep what the layout defines.
        val args = args ?: return
        val params = args.data ?: return

        // 绑定标题
        params.title?.takeIf { it.isNotEmpty() }?.let {
            titleView?.text = it
        }

        // 绑定按钮文案
        params.buttonText?.takeIf { it.isNotEmpty() }?.let {
            buttonView?.text = it
        }
        params.jumpUrl?.takeIf { it.isNotEmpty() }?.let {
            // The URL is stored in the button's tag so onClick can read it back; with no URL the
            // tag keeps its previous value.
            buttonView?.tag = it
        }

        // 绑定优惠券数据
        params.couponList?.let { newList ->
            couponAdapter?.let { adapter ->
                adapter.coupons.clear()
                // Together with the clear just above, this replaces the adapter's entries rather
                // than appending, and notifyDataSetChanged redraws the whole list; a null
                // couponList leaves the old entries in place.
                adapter.coupons.addAll(newList)
                adapter.notifyDataSetChanged()
            }
        }

        // 绑定商品数据
        params.recInfoList?.let { newList ->
            productAdapter?.let { adapter ->
                adapter.products.clear()
                adapter.products.addAll(newList)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.tv_luxury_button -> {
                // The dialog is dismissed and 1004 posted before any navigation, and navigation
                // happens only when the tag holds a String.
                dismissDialog()
                post(1004)
                val jumpUrl = v.tag
                if (jumpUrl is String) {
                    RouteBusFactory.parse(jumpUrl).navigate(v.context)
                }
            }
            ViewIds.view_close -> {
                dismissDialog()
                post(1000)
            }
        }
    }

    @Keep
    class DialogParams {
        var title: String? = null
        var jumpUrl: String? = null
        var buttonText: String? = null
        var recInfoList: List<ProductInfo>? = null
        var couponList: List<CouponInfo>? = null

        @Keep
        class CouponCard {
            var recInfoList: List<ProductInfo>? = null
            var couponList: List<CouponInfo>? = null
        }

        @Keep
        class CouponInfo {
            var discountText: String? = null
            var redEnvelopeName: String? = null
            var number: String? = null
            var numberType: String? = null
        }

        @Keep
        class ProductInfo {
            var img: String? = null
            var infoName: String? = null
        }
    }
}
