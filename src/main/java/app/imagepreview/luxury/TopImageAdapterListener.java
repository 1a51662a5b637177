/*
 * Holds the media view behind the top image adapter's TopImageCallback type; the class defines
 * only that reference and the redirect field, adding no behavior.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalTopImageAdapter;

/**
 * 顶部图片适配器监听器
 */
public class TopImageAdapterListener implements LuxuryLocalTopImageAdapter.TopImageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public TopImageAdapterListener(LuxuryLocalMediaView view) {
        this.view = view;
    }
}
