/*
 * A Lottie placeholder layout that uses a layout with a network image and a jump button, keeps
 * references to both once the placeholder view is created, and adjusts them on each state change.
 * btnJump is set only after onPlaceHolderViewCreated runs with a non-null view. onStateChanged
 * hides both views before delegating to the base class, removes the image area's top margin
 * outside the success state, and on ERROR with a DefaultPlaceHolderConfig sets the button text to
 * its defaultErrorText. Both overrides first call PatchProxy.proxy and return at once when it
 * reports the call as supported.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.placeholder.DefaultPlaceHolderConfig
import app.placeholder.LayoutIds
import app.placeholder.PlaceHolderClickListener
import app.placeholder.ViewIds
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.common.CommonStyleButton
import com.ralsavex.uilib.image.ZZSimpleDraweeView

/**
 * 支持图片和按钮的动画版占位符
 *
 */
@NBSInstrumented
class NetAndBtnLottiePlaceHolderLayout : LottiePlaceHolderLayout {

    /**
     * Filled in by onPlaceHolderViewCreated and null until then.
     */
    var sdvNetImg: ZZSimpleDraweeView? = null
    var btnJump: CommonStyleButton? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * onPlaceHolderViewCreated looks up ViewIds.sdv_net_img and ViewIds.btn_jump inside the view
     * built from this layout.
     */
    override fun getLayoutId(): Int {
        return LayoutIds.layout_place_holder_lottie_net_btn
    }

    override fun onStateChanged(state: IPlaceHolderLayout.PlaceHolderState?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(state),
                this,
                changeQuickRedirect, false, 17289,
                arrayOf<Class<*>?>(IPlaceHolderLayout.PlaceHolderState::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Both views are reset to GONE before super runs, so nothing shown for an earlier state
        // carries over.
        sdvNetImg?.visibility = View.GONE
        btnJump?.visibility = View.GONE
        super.onStateChanged(state)
        if (state != IPlaceHolderLayout.PlaceHolderState.SUCCESS) {
            // 非成功状态下图片区域去掉顶部间距
            if (placeHolderRoot != null && imageLayout != null) {
                // This requires imageLayout's parameters to be ConstraintLayout.LayoutParams.
                val layoutParams = imageLayout!!.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 0
                // Assigning the parameters back is what makes the new margin take effect.
                imageLayout!!.layoutParams = layoutParams
            }
        }
        if (state == IPlaceHolderLayout.PlaceHolderState.ERROR) {
            // This relies on btnJump having been set by onPlaceHolderViewCreated once the
            // placeholder is inflated.
            if (placeHolderInflated && placeHolderVo is DefaultPlaceHolderConfig) {
                val defaultPlaceHolderVo = placeHolderVo as DefaultPlaceHolderConfig
                // A null or empty error text leaves the button's current label unchanged.
                if (!defaultPlaceHolderVo.defaultErrorText.isNullOrEmpty()) {
                    btnJump!!.text = defaultPlaceHolderVo.defaultErrorText
                }
            }
        }
    }

    override fun onPlaceHolderViewCreated(view: View?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect, false, 17288,
                arrayOf<Class<*>?>(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPlaceHolderViewCreated(view)
        // When view is null, both fields keep their previous values.
        if (view != null) {
            sdvNetImg = view.findViewById(ViewIds.sdv_net_img)
            btnJump = view.findViewById(ViewIds.btn_jump)
            // Clicks on the button go to a PlaceHolderClickListener bound to this layout.
            btnJump!!.setOnClickListener(PlaceHolderClickListener(this))
        }
    }

    companion object {
        /**
         * A single static slot is shared by every instance and passed to each PatchProxy.proxy
         * call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
