/*
 * Makes a progress bar visible when BigImageView signals that loading progress should show; the
 * adapter argument is accepted but not stored.
 */
package app.preview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

/***
 * 大图显示进度条的监听
 */
public class ProgressBarListener implements BigImageView.OnProgressShowListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final ZZProgressBar progressBar;

	public ProgressBarListener(OriginalImagePager.MediaPagerAdapter adapter, ZZProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1836, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only shows the bar; nothing in this listener hides it again.
		this.progressBar.setVisibility(View.VISIBLE);
    }
}
