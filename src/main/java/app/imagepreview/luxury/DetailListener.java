/*
 * Keeps a reference to the media view behind the PagerEventHandler type; it declares only that
 * reference and the redirect field.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 分页事件监听
 */
public class DetailListener implements PagerEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public DetailListener(LuxuryLocalMediaView view) {
        this.view = view;
    }
}
