/*
 * Shows the newcomer dialog's coupon list in a RecyclerView, one item per entry of the public
 * coupons list. onCreateViewHolder inflates the item layout into a CouponViewHolder, which looks
 * up its views once. onBindViewHolder hands that holder the coupon at its position. bind picks a
 * currency or percent layout from numberType, converts cent amounts to whole yuan with fenToYuan,
 * and adjusts the number's bottom margin to match. Each method first consults PatchProxy and
 * returns its result when supported.
 */
package com.ralsavex.uilib.dialog.module

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceLocator
import app.lib.ui.LayoutIds
import app.lib.ui.ViewIds
import image.display.FontHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.uilib.view.ExcludeFontPaddingTextView

class LuxuryCouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder. Nothing here signals changes, so code
     * that fills or edits this list must notify the adapter itself.
     */
    @JvmField
    val coupons: MutableList<LuxuryNewComerDialogV2.DialogParams.CouponInfo> = arrayListOf()

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15234, arrayOf(), Integer.TYPE)
        if (result.isSupported) {
            return (result.result as Int)
        }
        return coupons.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 15235, arrayOf(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return (result.result as RecyclerView.ViewHolder)
        }
        // A second proxy check, keyed to holder creation, can also supply the holder before
        // inflation.
        val holderResult = PatchProxy.proxy(arrayOf(parent, Integer.valueOf(viewType)), this, changeQuickRedirect, false, 15232, arrayOf(ViewGroup::class.java, Integer.TYPE), CouponViewHolder::class.java)
        if (holderResult.isSupported) {
            return (holderResult.result as CouponViewHolder)
        }
        // attachToRoot is false because RecyclerView adds the item view itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_luxury_coupon, parent, false)
        return CouponViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, Integer.valueOf(position)), this, changeQuickRedirect, false, 15236, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The cast holds because onCreateViewHolder only returns CouponViewHolder; there is a
        // single view type.
        val couponHolder = holder as CouponViewHolder
        if (PatchProxy.proxy(arrayOf(couponHolder, Integer.valueOf(position)), this, changeQuickRedirect, false, 15233, arrayOf(CouponViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        couponHolder.bind(coupons[position], position)
    }

    
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        
        @JvmField
        val typeText: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_coupon_type)
        @JvmField
        val conditionText: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_coupon_condition)
        @JvmField
        val currencySymbol: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_currency_symbol)
        @JvmField
        val numberValue: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_number_value)
        /**
         * Must stay below numberValue, since properties initialize in order. It reads the margin
         * from the freshly inflated layout before any bind changes it, so the else branch can
         * restore it on recycled holders.
         */
        private val defaultNumberBottomMargin: Int = (numberValue.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
        @JvmField
        val percentSymbol: ExcludeFontPaddingTextView = itemView.findViewById(ViewIds.tv_percent_symbol)

        fun bind(coupon: LuxuryNewComerDialogV2.DialogParams.CouponInfo, position: Int) {
            if (PatchProxy.proxy(arrayOf(coupon, Integer.valueOf(position)), this, changeQuickRedirect, false, 15237, arrayOf(LuxuryNewComerDialogV2.DialogParams.CouponInfo::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            // A null numberType becomes "" and falls to the else branch. A null number becomes "",
            // which fenToYuan turns into "0".
            val numberType = coupon.numberType ?: ""
            val number = coupon.number ?: ""

            // 设置金额符号和数值
            currencySymbol.visibility = View.GONE
            // Both symbols are hidden first because holders are reused; only the chosen branch
            // shows one again.
            percentSymbol.visibility = View.GONE

            val typeface: Typeface = FontHolder.typeface
            numberValue.typeface = typeface
            currencySymbol.typeface = typeface
            percentSymbol.typeface = typeface

            val layoutParams = numberValue.layoutParams as ConstraintLayout.LayoutParams
            // Every branch sets an absolute margin, so rebinding a recycled holder never carries
            // over the previous coupon's margin.
            when (numberType) {
                "1" -> {
                    // 现金券：显示人民币符号和数值
                    currencySymbol.visibility = View.VISIBLE
                    currencySymbol.text = "¥"
                    numberValue.text = fenToYuan(number)
                    layoutParams.bottomMargin = ServiceLocator.density.dpToPx(6f)
                }

                "2" -> {
                    // 打折券：显示折扣符号和数值
                    percentSymbol.visibility = View.VISIBLE
                    percentSymbol.text = "%"
                    // Discount values are shown as given, not divided by 100.
                    numberValue.text = number
                    layoutParams.bottomMargin = ServiceLocator.density.dpToPx(4f)
                }

                else -> {
                    // 其他类型：按元显示数值，不显示符号
                    numberValue.text = fenToYuan(number)
                    layoutParams.bottomMargin = defaultNumberBottomMargin
                }
            }
            // Reassigning the params makes the view apply the changed margin.
            numberValue.layoutParams = layoutParams

            // 设置券种类型
            typeText.text = coupon.redEnvelopeName ?: "新人专享"

            // 设置使用条件
            conditionText.text = coupon.discountText ?: ""

        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * 将分转换为元，保留整数
             * @param fenValue 分为单位的字符串
             * @return 转换后的元为单位的字符串
             */
            @JvmStatic
            fun fenToYuan(fenValue: String?): String {
                // Static helper, so the proxy gets a null receiver.
                val result = PatchProxy.proxy(arrayOf(fenValue), null, changeQuickRedirect, true, 15238, arrayOf(String::class.java), String::class.java)
                if (result.isSupported) {
                    return (result.result as String)
                }
                return try {
                    // Null or non-numeric input becomes 0.0.
                    val fenAmount = fenValue?.toDoubleOrNull() ?: 0.0
                    val yuanAmount = fenAmount / 100.0
                    // Example: "1999" gives 19.99 and then "19", while "-250" gives -2.5 and then
                    // "-2". The fractional part is dropped, not rounded.
                    yuanAmount.toInt().toString() // 向零取整
                } catch (e: Exception) {
                    "0"
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
