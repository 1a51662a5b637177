/*
 * Plays the pager's white dot animation once Fresco finishes loading an image, but only if the
 * page's media is still the current one. Loads finish asynchronously, so this check keeps a page
 * the user has already swiped past from animating.
 */
package app.imagepreview.luxury;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.vo.MediaVo;

public class LuxuryImageLoadListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter;
	public final MediaVo media;
	public final ImageView imageView;

	public LuxuryImageLoadListener(LuxuryLocalMediaPager.MediaPagerAdapterV2 mediaPagerAdapterV2, MediaVo mediaVo, ImageView imageView) {
		this.adapter = mediaPagerAdapterV2;
		this.media = mediaVo;
		this.imageView = imageView;
	}

	@Override
	public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info, Animatable animatable) {
		// The first check matches an Object parameter type and the second the ImageInfo type; a
		// patch on either one takes over the call.
		if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 525, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 524, new Class[]{String.class, com.facebook.imagepipeline.image.ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
			return;
		}
		// 只有在当前媒体项仍然是正在显示的项时才播放动画
		if (this.adapter.pager.currentMedia == this.media) {
			ImageView imageView = this.imageView;
			if (!PatchProxy.proxy(new Object[]{imageView}, null, LuxuryLocalMediaPager.changeQuickRedirect, true, 477, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
				LuxuryLocalMediaPager.whiteDotAnim(imageView);
			}
		}
	}

}
