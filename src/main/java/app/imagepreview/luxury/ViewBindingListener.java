/*
 * Carries the media view behind the LuxuryCallback type; apart from that reference and the
 * redirect field it declares nothing.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * LuxuryLocalMediaView 回调监听器
 */
public class ViewBindingListener implements LuxuryCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public ViewBindingListener(LuxuryLocalMediaView view) {
        this.view = view;
    }
}
