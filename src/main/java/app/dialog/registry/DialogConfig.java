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
    /**
     * Where DialogFragmentV2 shows the content: 0 middle, 1 bottom, 3 top, 5 stretched middle,
     * 7 full screen, 8 right.
     */
    public int position;
    public boolean closeOnButtonClick;
    public int widthDp;
    public int heightDp;
}
