/*
 * Swaps the image shown in a subsampling image view when a switch changes state. The listener
 * holds everything the pager's switch handler needs and runs that handler inline behind three
 * patch checks. It picks the checked or unchecked URL, stores it in urls[0], sets the label color,
 * then resolves the URL to a local path or a remote address. Local images load at once, while
 * remote ones are downloaded through the image cache with a progress wheel, and a
 * DownloadStateListener handles the download's progress and result.
 */
package app.imagepreview.luxury;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.cache.callback.ImageDownloadManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.common.ZZSwitchView;
import com.ralsavex.uilib.common.ZZTextView;

import java.io.File;

public class SwitchStateListener implements ZZSwitchView.OnStateChangeListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LuxuryLocalMediaPager pager;
	/**
	 * Mutable holder whose slot 0 receives the chosen URL, making the current choice visible to
	 * whoever passed the array in; it must have at least one element.
	 */
	public final String[] urls;
	public final String checkedUrl;
	public final String uncheckedUrl;
	public final ZZTextView stateLabel;
	public final ZZSubsamplingScaleImageView photoView;
	public final ProgressWheel progressWheel;

	public SwitchStateListener(LuxuryLocalMediaPager luxuryLocalMediaPager, String[] urls, String checkedUrl, String uncheckedUrl, ZZTextView stateLabel, ZZSubsamplingScaleImageView photoView, ProgressWheel progressWheel) {
		this.pager = luxuryLocalMediaPager;
		this.urls = urls;
		this.checkedUrl = checkedUrl;
		this.uncheckedUrl = uncheckedUrl;
		this.stateLabel = stateLabel;
		this.photoView = photoView;
		this.progressWheel = progressWheel;
	}

	@Override
	public void setSwitchState(boolean checked, boolean animate) {
		// The booleans are boxed as Byte 1 or 0 to fit the patch proxy's argument array.
		Object[] args = {new Byte(checked ? (byte) 1 : (byte) 0), new Byte(animate ? (byte) 1 : (byte) 0)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] paramTypes = new Class[2];
		Class<Boolean> booleanType = Boolean.TYPE;
		paramTypes[0] = booleanType;
		paramTypes[1] = booleanType;
		if (PatchProxy.proxy(args, this, redirect, false, 495, paramTypes, Void.TYPE).isSupported) {
			return;
		}
		LuxuryLocalMediaPager pager = this.pager;
		String[] urls = this.urls;
		String checkedUrl = this.checkedUrl;
		String uncheckedUrl = this.uncheckedUrl;
		TextView stateLabel = this.stateLabel;
		ZZSubsamplingScaleImageView photoView = this.photoView;
		ProgressWheel progressWheel = this.progressWheel;
		// Three redirect points are checked in turn: a static accessor, the pager's switch
		// handler, then its image loader. If a patch handles any of them, the call ends there.
		if (PatchProxy.proxy(new Object[]{pager, new Byte(checked ? (byte) 1 : (byte) 0), urls, checkedUrl, uncheckedUrl, stateLabel, photoView, progressWheel}, null,
				LuxuryLocalMediaPager.changeQuickRedirect, true, 478,
				new Class[]{LuxuryLocalMediaPager.class, booleanType, String[].class, String.class, String.class,
						ZZTextView.class, ZZSubsamplingScaleImageView.class, ProgressWheel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), urls, checkedUrl, uncheckedUrl, stateLabel, photoView, progressWheel}, pager,
				LuxuryLocalMediaPager.changeQuickRedirect, false, 465,
				new Class[]{booleanType, String[].class, String.class, String.class, ZZTextView.class,
						ZZSubsamplingScaleImageView.class, ProgressWheel.class}, Void.TYPE).isSupported) {
			return;
		}
		// 根据开关状态切换要显示的图片及文字颜色
		if (checked) {
			urls[0] = checkedUrl;
			// Checked gets the darker label color and unchecked the lighter grey.
			stateLabel.setTextColor(Color.parseColor("#111111"));
		} else {
			urls[0] = uncheckedUrl;
			stateLabel.setTextColor(Color.parseColor("#666666"));
		}
		String url = urls[0];
		if (PatchProxy.proxy(new Object[]{url, photoView, progressWheel}, pager, LuxuryLocalMediaPager.changeQuickRedirect, false, 466,
				new Class[]{String.class, ZZSubsamplingScaleImageView.class, ProgressWheel.class}, Void.TYPE).isSupported) {
			return;
		}
		LuxuryLocalMediaPager.ResolvedSource resolved = pager.resolveImageSource(url);
		boolean isLocal = resolved.isLocalPath;
		String path = resolved.url;
		// recycle clears the view's previous image before the new load task is attached, so the
		// old picture does not linger while the new one loads.
		photoView.recycle();
		ZZSubsamplingScaleImageView.LoadTask task = new ZZSubsamplingScaleImageView.LoadTask(path);
		photoView.setImageLoadTask(task);
		if (isLocal) {
			// A local file needs no download, so the wheel is hidden.
			photoView.setImage(ImageSource.uri(path));
			task.setImageFilePath(path);
			progressWheel.setVisibility(View.GONE);
		} else {
			// 图片不在本地时先下载，并显示下载进度
			progressWheel.setVisibility(View.VISIBLE);
			progressWheel.setProgress(0);
			progressWheel.setText("0%");
			ImageDownloadManager.Companion companion = ImageDownloadManager.Companion;
			// The cache file path is set on the task before the download starts, so the task knows
			// where the image will be stored once the download completes.
			File file = companion.getInstance().getFileCache().getCacheFile(path);
			task.setImageFilePath(file.getAbsolutePath());
			// The same listener is set on the task and passed to the download, tying progress and
			// completion to this view, wheel and cache file.
			DownloadStateListener downloadListener = new DownloadStateListener(pager, photoView, path, progressWheel, file);
			task.setImageDownloadListener(downloadListener);
			companion.getInstance().download(path, downloadListener);
		}
	}
}
