package app.dialog.registry;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * DialogConfig 定义通用弹窗样式配置。
 */
public class DialogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int themeRes;
    public boolean dimBackground = false;
    /**
     * Both cancel flags and all three show flags start true, so callers switch off what they don't
     * want.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean showTitle = true;
    public boolean showContent = true;
    public boolean showButtons = true;
    public int gravity = -1;
    public int widthDp;
    public int heightDp;
}
