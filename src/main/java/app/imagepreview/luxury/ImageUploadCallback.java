/*
 * Handles the outcome of uploading one edited image in the pager. Both outcomes first drop the
 * media item from the pager's upload task list and show a toast. Success then publishes
 * "imageModifiedUploadSuccess" carrying the uploaded URL. Failure also discards the item's edited
 * path, refreshes the page at the stored position and publishes "imageModifiedUploadFail" with the
 * error text and code. Each event carries the position and the media's source URL, taken from
 * either a plain string content or a LuxuryImageData.
 */
package app.imagepreview.luxury;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.imagepreview.zoom.MediaEvent;
import app.upload.media.task.UploadException;
import app.common.util.event.ObservableValue;
import app.upload.media.task.UploadListener;
import app.upload.media.task.UploadRequest;
import app.upload.media.task.UploadResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.vo.MediaVo;
import image.upload.task.ImageUploadDetail;
import image.upload.task.ImageUploadRequest;

public class ImageUploadCallback implements UploadListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LuxuryLocalMediaPager pager;
	public final MediaVo mediaVo;
	public final ObservableValue<MediaEvent> listener;
	public final int position;

	public ImageUploadCallback(LuxuryLocalMediaPager pager, MediaVo mediaVo, ObservableValue<MediaEvent> listener, int position) {
		this.pager = pager;
		this.mediaVo = mediaVo;
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onSuccess(@NonNull UploadRequest request, @NonNull UploadResult detail) {
		if (PatchProxy.proxy(new Object[]{request, detail}, this, changeQuickRedirect, false, 493, new Class[]{UploadRequest.class, UploadResult.class}, Void.TYPE).isSupported) {
			return;
		}
		ImageUploadRequest imageRequest;
		ImageUploadDetail imageUploadDetail;
		// These casts require that only image uploads report to this listener, since any other
		// request or result type throws ClassCastException; a second patch check then guards the
		// typed handler.
		imageRequest = (ImageUploadRequest) request;
		imageUploadDetail = (ImageUploadDetail) detail;
		if (PatchProxy.proxy(new Object[]{imageRequest, imageUploadDetail}, this, changeQuickRedirect, false, 490, new Class[]{ImageUploadRequest.class, ImageUploadDetail.class}, Void.TYPE).isSupported) {
			return;
		}
		// 从上传列表中移除当前项
		pager.uploadTasks.remove(mediaVo);
		// 显示上传成功提示
		Toast.makeText(pager.getContext(), "图片上传成功", Toast.LENGTH_SHORT).show();

		// With no listener attached, only the task removal and the toast happen.
		if (listener != null) {
			MediaEvent ev = new MediaEvent();
			ev.action = "imageModifiedUploadSuccess";
			ev.position = position;
			// url stays unset when mediaVo is null or its content is neither a String nor a
			// LuxuryImageData.
			if (mediaVo != null) {
				if (mediaVo.getContent() instanceof String) {
					ev.url = (String) mediaVo.getContent();
				} else if (mediaVo.getContent() instanceof LuxuryImageData) {
					ev.url = ((LuxuryImageData) mediaVo.getContent()).getUrl();
				}
			}
			ev.progress = new MediaEvent.ProgressInfo();
			// The new remote URL travels in progress.label while url keeps the pre-upload source,
			// so subscribers receive both.
			ev.progress.label = imageUploadDetail.getUrl();
			listener.publish(ev);
		}
	}

	@Override
	public void onError(@NonNull UploadRequest request, @NonNull UploadException e) {
		if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 492, new Class[]{UploadRequest.class, UploadException.class}, Void.TYPE).isSupported) {
			return;
		}
		UploadException uploadException;
		uploadException = (UploadException) e;
		if (PatchProxy.proxy(new Object[]{(ImageUploadRequest) request, (UploadException) e}, this, changeQuickRedirect, false, 491, new Class[]{ImageUploadRequest.class, UploadException.class}, Void.TYPE).isSupported) {
			return;
		}
		// 从上传列表中移除当前项
		pager.uploadTasks.remove(mediaVo);
		// 显示上传失败提示
		Toast.makeText(pager.getContext(), "图片上传失败，请重新编辑", Toast.LENGTH_SHORT).show();

		// Dropping the edited path and marking this position for refresh before
		// notifyDataSetChanged lets the adapter rebuild that page without the edit; with no
		// adapter yet, only the path is removed.
		if (mediaVo != null) {
			pager.editedPaths.remove(mediaVo);
			if (pager.pagerAdapter != null) {
				pager.setRefreshPage(position);
				pager.pagerAdapter.notifyDataSetChanged();
			}
		}

		if (listener != null) {
			MediaEvent ev = new MediaEvent();
			ev.action = "imageModifiedUploadFail";
			ev.position = position;
			if (mediaVo != null) {
				if (mediaVo.getContent() instanceof String) {
					ev.url = (String) mediaVo.getContent();
				} else if (mediaVo.getContent() instanceof LuxuryImageData) {
					ev.url = ((LuxuryImageData) mediaVo.getContent()).getUrl();
				}
			}
			ev.progress = new MediaEvent.ProgressInfo();
			// The failure detail is split: subtitle gets the exception's string form and hint gets
			// its code.
			ev.progress.subtitle = String.valueOf(uploadException);
			ev.progress.hint = uploadException.getCode();
			listener.publish(ev);
		}
	}
}
