/*
 * Inflates a title bar layout into itself through view binding and sends taps on its back and
 * close buttons to listener sets that callers register. Other setters control the title text, the
 * right button's text, close-button visibility and the visibility of the whole bar. Click handling
 * is attached in init, after the binding exists.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.web.resource.R
import com.ralsavex.module.webview.lib.webcontainer.databinding.WebcontainerLayoutTitlebarBinding

/**
 * <p>标题栏</p>
 *
 */
class WebTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    // 使用viewbinding
    private val binding = WebcontainerLayoutTitlebarBinding.inflate(LayoutInflater.from(context), this)
    private val leftButton: ImageView = binding.titlebarBtnRowOldLeftBtn
    private val rightButton: TextView = binding.titlebarBtnRowOldRightBtn
    private val buttonContainer: LinearLayout = binding.titlebarButtonContainer

    /**
     * Read on each access, so it reflects children added to the container after construction.
     */
    val buttonContainerChildCount get() = buttonContainer.childCount

    init {
        binding.titlebarBackBtn.setOnClickListener(this)
        binding.titlebarCloseBtn.setOnClickListener(this)
    }

    /**
     * Duplicate listeners collapse to a single entry, and none are ever removed.
     */
    private val backClickListeners = hashSetOf<OnClickListener>()
    private val closeClickListeners = hashSetOf<OnClickListener>()

    /**
     * Only the back and close ids trigger listeners. A null view or any other id is ignored.
     * Listeners run in the set's undefined order.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.titlebar_back_btn -> {
                backClickListeners.forEach { it.onClick(view) }
            }
            R.id.titlebar_close_btn -> {
                closeClickListeners.forEach { it.onClick(view) }
            }
        }
    }

    // 是否展示叉号按钮
    fun setCloseBtnVisible(visible: Boolean) {
        binding.titlebarCloseBtn.visibility = if(visible) View.VISIBLE else View.GONE;
    }

    // 设置标题
    fun setTitle(titleText: String?) {
        // A null title clears the text view.
        binding.titlebarTitle.text = titleText ?: ""
    }

    // 设置标题栏整体区域可见性
    fun setVisible(visible: Boolean) {
        // Only this view's own visibility changes. Child visibilities, including the close button,
        // keep their state and look the same when the bar is shown again.
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * A null listener is skipped.
     */
    fun addBackBtnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            backClickListeners += listener;
        }
    }

    fun addCloseBtnClickListener(listener: OnClickListener?) {
        if (listener != null) {
            closeClickListeners += listener;
        }
    }

    // 设置右侧按钮文案
    fun setRightButton(text: String) {
        rightButton.text = text;
    }
}
