package image.display;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Controller listener of {@link ImageLoadHelper#setUrlWithAutoPlayListener}: once the image is
 * set, the view takes the image's aspect ratio, so its height follows the picture.
 */
public class ImageListener extends BaseControllerListener<ImageInfo> {

	private final SimpleDraweeView view;

	public ImageListener(SimpleDraweeView view) {
		this.view = view;
	}

	@Override
	public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
		if (view != null && imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
			view.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
		}
	}
}
