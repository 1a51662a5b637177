/*
 * Zoom listener that turns off swiping between pages in the media pager while the photo is zoomed
 * in, and turns it back on otherwise. It reads the view's current scale rather than the values the
 * callback passes in.
 */
package app.preview.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.image.listener.zoomable.gesture.OnScaleChangeListener;

public class ScaleChangeListener implements OnScaleChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExcellentDraweeView imageView;
    public final LuxuryLocalMediaPager.MediaPagerAdapterV2 pager;

    public ScaleChangeListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar, final ExcellentDraweeView imageViewParam) {
        pager = pagerAdapterVar;
        imageView = imageViewParam;
    }

    @Override
    public void onScaleChanged(float scale, float scaleFactorX, float scaleFactorY) {
        if(PatchProxy.proxy(new Object[] {scale, scaleFactorX, scaleFactorY},this,changeQuickRedirect,false,1976,
                new Class[]{Float.TYPE,Float.TYPE,Float.TYPE},Void.TYPE).isSupported){
            return;
        }
        float currentScale = imageView.getScale();
        // zoomed in noticeably beyond the original size
        boolean flag = currentScale > 1.0f && currentScale - 1.0f > 0.03f;
        // A scale of 1.02 keeps swiping enabled and 1.05 disables it. Any scale at or below 1.0
        // also keeps it on.
        LuxuryLocalMediaPager.setSwipeEnabled(pager.mediaPager,!flag);
    }
}
