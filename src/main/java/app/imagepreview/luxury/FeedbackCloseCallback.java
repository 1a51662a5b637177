/*
 * Holds the media view for the pager's feedback listener; CloseButtonClickListener casts to this
 * type and posts its close event through view.listener.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 反馈关闭回调
 */
public class FeedbackCloseCallback implements PagerActionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public FeedbackCloseCallback(LuxuryLocalMediaView view) {
        this.view = view;
    }
}
