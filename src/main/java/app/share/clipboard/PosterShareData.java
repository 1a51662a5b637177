/*
 * Plain holder for poster-share state: an enabled flag, the poster bitmap and a title.
 */
package app.share.clipboard;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;

public class PosterShareData {
	public static ChangeQuickRedirect changeQuickRedirect;

	public boolean enabled;

	public Bitmap posterBitmap;

	public String title;
}
