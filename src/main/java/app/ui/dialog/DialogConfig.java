/*
 * Plain data passed as DialogArgs.data to LoadingDialog. A non-empty imageUrl selects the full
 * image; otherwise gifUrl, text and the two colors are used.
 */
package app.ui.dialog;

import androidx.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;

public class DialogConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * gif 图片 url
     */
    public String gifUrl;

    /**
     * 扩展文字部分
     */
    public String text;

    /**
     * 背景颜色
     */
    @ColorInt
    public int backgroundColor;

    /**
     * 扩展文字字体颜色
     */
    @ColorInt
    public int textColor;

    /**
     * 全屏图片链接
     */
    public String imageUrl;
}
