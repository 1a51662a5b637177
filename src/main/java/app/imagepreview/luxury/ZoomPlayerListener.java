/*
 * Reports the end of a pinch on a video page to the pager, passing along the final scale and the
 * page index fixed when the listener was created.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;

public class ZoomPlayerListener implements ZoomableExoPlayerView.OnScaleEndListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter;
	/**
	 * Index of the page this listener was built for; it is final and is not updated if pages
	 * shift.
	 */
	public final int index;

	public ZoomPlayerListener(LuxuryLocalMediaPager.MediaPagerAdapterV2 mediaPagerAdapterV2, int i) {
		this.adapter = mediaPagerAdapterV2;
		this.index = i;
	}

	/** A pinch on the video ended: reported like the image pages' pinch. */
	@Override
	public void onScaleEnd(float scale) {
		adapter.pager.reportImageScale(index, scale);
	}
}
