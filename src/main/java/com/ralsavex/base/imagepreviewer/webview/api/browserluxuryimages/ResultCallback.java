/*
 * Forwards previewer events to the web page through the request kept in PreviewerSetup.
 * onValueChanged casts each value to a MediaEvent, and dealWithGlobalEvent picks a reply by the
 * event's action, sending a callbackType plus the fields that action uses. Unknown actions send
 * nothing.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;

import app.imagepreview.zoom.MediaEvent;
import app.log.Logger;
import app.common.util.event.ObservableValue;

/**
 * 奢品图片浏览器回调数据处理
 */
public class ResultCallback implements ObservableValue {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final PreviewerSetup previewerSetup;

	public ResultCallback(PreviewerSetup previewerSetup){
		this.previewerSetup = previewerSetup;
	}

	@Override
	public void onValueChanged(Object value) {
		if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 768, new Class[]{Object.class}, Void.TYPE).isSupported) {
			return;
		}
		// A value that is not a MediaEvent fails the cast with an exception; null passes the cast
		// and is ignored below.
		dealWithGlobalEvent((MediaEvent) value);
	}
	
	private void dealWithGlobalEvent(MediaEvent event) {
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 767, new Class[]{MediaEvent.class}, Void.TYPE).isSupported) {
			return;
		}
		// Logged before the null check, so null events are logged too.
		Logger.log("LocalMediaCallbackInfo2--> result = %s", event);

		if (event == null) {
			return;
		}

		String type = event.action;
		// A missing action counts as close, so an event with only a position still reports a close
		// carrying that position.
		if (type == null) {
			type = "close";
		}

		if ("close".equals(type)) {

			previewerSetup.request.complete(0, "关闭回调",
					"callbackType", type, "imageUrl", event.url, "videoUrl", event.title, "position", event.position);

		} else if ("slide".equals(type)) {
			// Reported only when the call set needSlideCallback to 1.
			if (previewerSetup.slideCallback) {

				previewerSetup.request.complete(0, "滑动回调",
						"callbackType", type, "imageUrl", event.url, "videoUrl", event.title, "position", event.position);

			}

		} else if ("feedbackClickJump".equals(type)) {

			previewerSetup.request.complete(0, "反馈回调",
					"callbackType", type);

		} else if ("feedbackClickClose".equals(type)) {

			previewerSetup.request.complete(0, "反馈回调",
					"callbackType", type);

		} else if ("videoNotVisible".equals(type)) {

			// Sent only when the event carries its media item; mute and playing flags go out as
			// "1" or "0".
			LuxuryMediaData data = event.mediaData;
			if (data != null) {

				previewerSetup.request.complete(0, "视频状态回调",
						"callbackType", type, "position", String.valueOf(event.position), "videoUrl", data.getVideoUrl(), "videoCurrentTime", data.getVideoCurrentTime(), "videoIsMute", data.isVideoMute() ? "1" : "0", "videoIsPlaying", data.isVideoPlaying() ? "1" : "0");

			}

		} else if ("imageModifiedUploadStart".equals(type)) {

			previewerSetup.request.complete(0, "图片编辑后开始上传",
					"callbackType", type, "position", String.valueOf(event.position), "imageUrl", event.url);

		} else if ("imageModifiedUploadProgress".equals(type)) {

			// Progress, success and failure replies each need the event's progress info and are
			// skipped without it; percent, label and subtitle with hint supply the percentage, new
			// image URL, and error message and code.
			MediaEvent.ProgressInfo progressInfo = event.progress;
			if (progressInfo != null) {

				previewerSetup.request.complete(0, "图片编辑后上传中",
						"callbackType", type, "position", String.valueOf(event.position), "imageUrl", event.url, "percent", String.valueOf(progressInfo.percent));

			}

		} else if ("imageModifiedUploadSuccess".equals(type)) {

			MediaEvent.ProgressInfo progressInfo = event.progress;
			if (progressInfo != null) {

				previewerSetup.request.complete(0, "图片编辑后上传成功",
						"callbackType", type, "position", String.valueOf(event.position), "imageUrl", event.url, "imageModifiedUrl", progressInfo.label);

			}

		} else if ("imageModifiedUploadFail".equals(type)) {

			MediaEvent.ProgressInfo progressInfo = event.progress;
			if (progressInfo != null) {

				previewerSetup.request.complete(0, "图片编辑后上传失败",
						"callbackType", type, "position", String.valueOf(event.position), "imageUrl", event.url, "errorMsg", progressInfo.subtitle, "errorCode", progressInfo.hint);

			}

		} else if ("imgTopTipClose".equals(type)) {

			previewerSetup.request.complete(0, "图片顶部文案条关闭回调",
					"callbackType", type);

		} else if ("AIFlawButtonClick".equals(type)) {
			// AI瑕疵按钮点击回调
			previewerSetup.request.complete(0, "AI瑕疵按钮点击回调",
					"callbackType", type, "state", event.extra);
		}
	}


}
