/*
 * Tap handler for a zoomable photo page that forwards each tap to the pager adapter's click
 * listener, with the image view as the clicked view. The tap coordinates are ignored, and nothing
 * happens when the adapter has no click listener.
 */
package app.preview.pager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.image.listener.zoomable.gesture.OnPhotoTapListener;

public class PhotoTapListener implements OnPhotoTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ExcellentDraweeView imageView;
    public final LuxuryLocalMediaPager.MediaPagerAdapterV2 pager;

    public PhotoTapListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar, final ExcellentDraweeView imageViewParam) {
        pager = pagerAdapterVar;
        imageView = imageViewParam;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if(PatchProxy.proxy(new Object[]{view, Float.valueOf(x), Float.valueOf(y)},this,changeQuickRedirect,false,1975,
                new Class[]{View.class,Float.TYPE,Float.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Read at tap time, so a listener set on the adapter after this object was built is still
        // used.
        View.OnClickListener onClickListener = pager.clickListener;
        if(onClickListener != null) {
            onClickListener.onClick(imageView);
        }
    }
}
