package app.webview.container.ui

import android.view.View

/**
 * 弹窗的的内容
 */
interface DialogContentView {
    /**
     * 设置是否展示关闭按钮
     */
    fun setCloseVisible(visible: Boolean)

    /**
     * 设置标题
     */
    fun setTitle(title: String)

    /**
     * 设置左边的点击事件
     */
    fun setLeftClickListener(listener: View.OnClickListener)

    /**
     * 设置右边的点击事件
     */
    fun setRightClickListener(listener: View.OnClickListener)
}
