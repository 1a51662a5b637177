/*
 * Holds a styled dialog's display settings. The defaults are animation type 36, a bottom slide,
 * and a half-transparent black mask, and the offset and percent arguments are clamped when they
 * are stored.
 */
package app.dialog.style

import android.graphics.Color
import com.meituan.robust.ChangeQuickRedirect

/**
 * Clamping examples: widthPercent 1.3 is stored as 1, -0.2 as 0, and offset -5 as 0. All other
 * arguments are kept exactly as given.
 */
class DialogStyleConfig constructor(
    /**
     * 窗口显示类型
     */
    val displayType: Int = 4,
    /**
     * 窗口动画类型
     */
    val animationType: Int = 36,
    /**
     * 窗口背景遮罩颜色
     */
    val backgroundColor: Int = Color.argb(125, 0, 0, 0),
    /**
     * 是否可以点击窗口外区域关闭
     */
    val cancelable: Boolean = true,
    /**
     * 是否可以点击返回关闭
     */
    val closeOnBack: Boolean = true,
    /**
     * 窗口边距
     */
    offset: Int = 0,
    /**
     * 窗口占宽度的百分比
     */
    widthPercent: Float = 0.65f,
    /**
     * 窗口占高度的百分比
     */
    heightPercent: Float = 0.65f,
    /**
     * 窗口顶部向下拉的偏移量
     */
    val marginTop: Int = 0,
    /**
     * 窗口底部向上推的偏移量
     */
    val marginBottom: Int = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 窗口边距，不小于0
     */
    val offset: Int = offset.coerceAtLeast(0)


    /**
     * 窗口占宽度的百分比，范围0到1
     */
    val widthPercent: Float = widthPercent.coerceAtMost(1f).coerceAtLeast(0f)

    /**
     * 窗口占高度的百分比，范围0到1
     */
    val heightPercent: Float = heightPercent.coerceAtMost(1f).coerceAtLeast(0f)
}
