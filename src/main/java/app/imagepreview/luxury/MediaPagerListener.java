/*
 * Holds the media view behind the pager's DismissListener type; the class stores only that
 * reference and the redirect field and adds no behavior.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 媒体分页器监听
 */
public class MediaPagerListener implements LuxuryLocalMediaPager.DismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public MediaPagerListener(LuxuryLocalMediaView view) {
        this.view = view;
    }
}
