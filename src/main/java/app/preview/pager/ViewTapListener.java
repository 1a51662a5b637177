/*
 * Handler for view taps on the image that forwards each tap to the pager adapter's click listener,
 * with the image view as the clicked view. It behaves the same as PhotoTapListener but implements
 * the view-tap interface. Coordinates are ignored, and a missing listener means no action.
 */
package app.preview.pager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.image.listener.zoomable.gesture.OnViewTapListener;

public class ViewTapListener implements OnViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExcellentDraweeView imageView;
    public final LuxuryLocalMediaPager.MediaPagerAdapterV2 pager;

    public ViewTapListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar, final ExcellentDraweeView imageViewParam) {
        pager = pagerAdapterVar;
        imageView = imageViewParam;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if(PatchProxy.proxy(new Object[]{view, Float.valueOf(x), Float.valueOf(y)},this,changeQuickRedirect,false,1974,
                new Class[]{View.class,Float.TYPE,Float.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Read on every tap, so a listener replaced on the adapter takes effect at once.
        View.OnClickListener onClickListener = pager.clickListener;
        if(onClickListener != null) {
            onClickListener.onClick(imageView);
        }
    }
}
