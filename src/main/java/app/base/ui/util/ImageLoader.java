package app.base.ui.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook holder for the status bar helper call made by DialogFragmentV2.
 */
public class ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
}
