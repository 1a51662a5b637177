package image.display;

import com.meituan.robust.ChangeQuickRedirect;

import app.service.ServiceLocator;

/**
 * Screen measures that image overlays are placed by.
 */
public final class ImageLoader {

	public static ChangeQuickRedirect changeQuickRedirect;

	private ImageLoader() {
	}

	/** Height of the status bar in pixels, 0 where the system has none. */
	public static int getStatusBarHeight() {
		return ServiceLocator.statusBarUtil.getStatusBarHeight();
	}
}
