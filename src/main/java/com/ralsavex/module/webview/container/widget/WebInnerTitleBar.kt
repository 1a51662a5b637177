/*
 * Inflates a title bar layout into itself through view binding and forwards taps on its back and
 * close buttons to listener sets that callers fill. Other setters adjust the close button's
 * visibility, the top margin of three rows, the visibility of the whole bar, and the right
 * button's text. The binding is created before the init block runs, so the buttons exist when
 * click handling is wired up.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.web.resource.R
import com.ralsavex.module.webview.lib.webcontainer.databinding.WebcontainerLayoutInnerTitlebarBinding

/**
 * <p>标题栏</p>
 *
 */
class WebInnerTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // 使用viewbinding
    private val binding = WebcontainerLayoutInnerTitlebarBinding.inflate(LayoutInflater.from(context), this)
    private val leftButton: ImageView = binding.innerTitlebarBtnRowOldLeftBtn
    private val rightButton: TextView = binding.innerTitlebarBtnRowOldRightBtn
    /**
     * Read on each access, so it counts children added to the button container after construction.
     */
    val buttonContainerChildCount get() = binding.innerTitlebarButtonContainer.childCount

    /**
     * Property initializers and init blocks run in declaration order, so binding is already set
     * here. The listener sets below are created later in construction, but still before any click
     * can be dispatched.
     */
    init {
         binding.innerTitlebarBackBtn.setOnClickListener(this)
         binding.innerTitlebarCloseBtn.setOnClickListener(this)
    }

    /**
     * These are sets, so adding the same listener twice registers it only once. Nothing in this
     * class removes a listener.
     */
    private val backClickListeners = hashSetOf<OnClickListener>()
    private val closeClickListeners = hashSetOf<OnClickListener>()

    /**
     * Dispatches by view id. A null view or any other id falls through and does nothing. Listeners
     * run in HashSet iteration order, which is not defined.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.inner_titlebar_back_btn -> {
                backClickListeners.forEach { it.onClick(view) }
            }
            R.id.inner_titlebar_close_btn -> {
                closeClickListeners.forEach { it.onClick(view) }
            }
        }
    }

    // 是否展示叉号按钮
    fun setCloseBtnVisible(visible: Boolean) {
        binding.innerTitlebarCloseBtn.visibility = if(visible) View.VISIBLE else View.GONE
    }

    // 设置titlebar marginTop
    fun setMarginTop(marginTop: Int) {
        // Each cast needs params that extend MarginLayoutParams, or it throws ClassCastException.
        // setMargins also sets left, right and bottom to 0, so setMarginTop(48) gives each of the
        // three rows margins of (0, 48, 0, 0). Assigning layoutParams again requests a new layout.
        binding.innerTitlebarBackLayout.layoutParams = (binding.innerTitlebarBackLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, marginTop, 0, 0)
        }
        binding.innerTitlebarButtonContainer.layoutParams = (binding.innerTitlebarButtonContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, marginTop, 0, 0)
        }
        binding.innerTitlebarBtnRowOld.layoutParams = (binding.innerTitlebarBtnRowOld.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, marginTop, 0, 0)
        }
    }

    // 设置标题栏整体区域可见性
    fun setVisible(visible: Boolean) {
        // The show branch does not touch the close button, although the hide branch sets it to
        // GONE. After hiding and then showing, it stays GONE until setCloseBtnVisible(true) is
        // called.
        if (visible) {
            this.visibility = View.VISIBLE
            binding.innerTitlebarBackLayout.visibility = View.VISIBLE
            binding.innerTitlebarBackBtn.visibility = View.VISIBLE
            binding.innerTitlebarBtnRowOld.visibility = View.VISIBLE
            binding.innerTitlebarButtonContainer.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
            binding.innerTitlebarBackLayout.visibility = View.GONE
            binding.innerTitlebarBackBtn.visibility = View.GONE
            binding.innerTitlebarCloseBtn.visibility = View.GONE
            binding.innerTitlebarBtnRowOld.visibility = View.GONE
            binding.innerTitlebarButtonContainer.visibility = View.GONE
        }
    }

    /**
     * A null listener is ignored rather than stored.
     */
    fun addBackBtnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            backClickListeners += listener
        }
    }

    fun addCloseBtnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            closeClickListeners += listener
        }
    }

    // 设置右侧按钮文案
    fun setRightButton(text: String) {
        rightButton.text = text
    }
}
