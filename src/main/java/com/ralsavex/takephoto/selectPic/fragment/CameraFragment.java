/*
 * Runs a photo capture screen with a live camera preview, a shutter, a horizontal strip of taken
 * photos and a full-size preview of one of them. pictureModel, a PictureSelector built in onCreate
 * from the fragment arguments, holds the limits, the source and the selected images, and gets this
 * fragment as its view, so refresh calls such as showImages and updateCount come back here.
 * Captured bytes reach onDataReceived, are saved on an io thread and are added on the main thread.
 * The int field mode switches between shooting (0) and previewing a photo (1); takePhoto and
 * addImage move between the two states. onAttach and onCreate must run before onCreateView,
 * because view setup reads the activity, the screen size and pictureModel.
 */
package com.ralsavex.takephoto.selectPic.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.takephoto.selectPic.adapter.PictureAdapter;
import com.ralsavex.takephoto.selectPic.helper.RecyclerViewItemTouchHelper;
import com.ralsavex.takephoto.selectPic.view.CapturePhotoView;
import com.ralsavex.uilib.bubble.BubbleContent;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.wizcamera.AspectRatio;
import com.ralsavex.wizcamera.CameraView;

import com.ralsavex.wizcamera.CameraEventListener;
import com.ralsavex.wizcamera.CameraListener;
import app.picker.ui.ColorRes2;
import app.modules.photo.picker.DrawableRes;
import app.picker.ui.LayoutRes;
import app.picker.ui.PickerView;
import app.picker.ui.PreviewPresenter;
import app.picker.ui.ResIds;
import app.picker.ui.StringResources;
import app.camera.capture.CameraAnimationEndListener;
import app.camera.capture.CameraPermissionAction;
import app.camera.capture.CameraPreviewRestoreCallback;
import app.camera.capture.DelayedVisibilityTask;
import photo.select.PhotoSaveAction;
import photo.select.PictureAddAction;
import photo.select.PictureSelector;
import app.media3.AppResources;
import app.media3.DimenUtils;
import app.media3.ErrorAction;
import app.media3.LegacySingleton;
import app.media3.ListUtils;
import app.media3.StringUtils;
import app.permission.request.PermissionHelper;
import app.permission.request.PermissionItem;
import app.permission.request.PermissionRequest2;
import app.privacy.permission.config.PermissionDetails;
import app.permission.scene.PermissionDescriptionBuilder;
import app.service.ServiceRegistry;
import app.service.SettingsStore;
import app.modules.widget.bubble.content.TipContent;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Most methods first call PatchProxy.proxy with this class's redirect and a method number. When
 * the result reports isSupported, the method returns at once, using the returned result if it has
 * one, and its own body never runs.
 */
@NBSInstrumented
public class CameraFragment extends BaseFragment implements
		PickerView, View.OnClickListener,
		PictureAdapter.PictureActionListener,
		CameraEventListener, PreviewPresenter.PreviewListener {

	/**
	 * A static redirect read by every PatchProxy.proxy check in this class and its anonymous inner
	 * classes. Leaving it null lets the fragment's own method bodies run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public TextView aspectRatioView;
	public ObjectAnimator animator;
	public SimpleDraweeView previewView;
	public BaseActivity activity;
	public ImageView switchCamButton, flashButton, confirmButton;
	public CameraView cameraView;
	public TextView mediaTitle, shootTip, takePhotoTip;
	public RecyclerView recyclerView;
	public CapturePhotoView capturePhotoView;
	public BubbleContent previewTip;

	public PictureAdapter pictureAdapter;
	/**
	 * Set in onCreate from the display metrics, or 0 when there is no activity. showMessage uses
	 * it as the preview width when it derives the preview height.
	 */
	public int screenWidth;

	// 图片预览
	private static final int MODE_PREVIEW = 1;
	/**
	 * Created and filled from the arguments in onCreate. Shared with RecyclerViewItemTouchHelper
	 * and with the save and add actions in onDataReceived.
	 */
	public PictureSelector pictureModel;
	// 0:拍照, 1:预览
	public int mode;

	// 上部移动区域
	public View mediaControlView;
	// 删除
	public View delBigPreviewView;
	// 取消
	public View cancelView;
	public View mongoliaLayer;
	// 下部控制区域
	public View controlBottom;
	/**
	 * Screen height in pixels, set in onCreate. showMessage subtracts the preview height from it
	 * to size the bottom control area.
	 */
	public int screenHeight;
	/**
	 * 48dp in pixels. showMessage uses it as the camera top margin and as the bottom-area offset,
	 * but only for the exact text " 1 : 1 ".
	 */
	public int toolbarHeight;
	/**
	 * Holds the value returned by cameraView.toggleFacing(), not a flash setting. onDataReceived
	 * passes it to the save step as the facing. It stays 0 until the switch button is first
	 * pressed.
	 */
	public int flashMode = 0;
	/**
	 * Gap in pixels used by the strip's item decoration. Every item gets it on the right, and the
	 * item at position 0 also gets it on the left.
	 */
	public int itemSpacing = DimenUtils.dpToPx(10.0f);

	/**
	 * Left margin applied to the drag-hint bubble in initBubbleTip.
	 */
	public int bubbleMargin = DimenUtils.dpToPx(63.0f);

	/**
	 * In-memory guard: after the drag hint is shown once, later updateCount calls skip the
	 * persisted-flag lookup for this fragment instance.
	 */
	public boolean showMoveTip = true;
	/**
	 * Read from the arguments in onCreate. When it is null, checkPermission uses the default scene
	 * and the generic description.
	 */
	public UsageScene permissionScene;

	/**
	 * 拍照按钮点击事件
	 * 逻辑:
	 * 1,浏览模式
	 * 2,拍照
	 */
	public final void takePhoto() {
		// Does one of two things depending on mode: it leaves photo preview and returns to the
		// live camera, or it captures a new photo.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13830,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 预览状态下, 切回拍照状态
		if (mode == 1) {
			mode = 0;
			pictureModel.toggleRatio(true);
			cameraView.setVisibility(View.VISIBLE);
			previewView.setVisibility(View.GONE);
			delBigPreviewView.setVisibility(View.GONE);
			aspectRatioView.setVisibility(View.VISIBLE);
			flashButton.setVisibility(View.VISIBLE);
			switchCamButton.setVisibility(View.VISIBLE);
			delBigPreviewView.setVisibility(View.GONE);
			mediaTitle.setText(AppResources.getStringRes(StringResources.capture_camera));
			// The shutter view shows the selected count once shooting resumes.
			capturePhotoView.setCaptureCount(pictureModel.getSelectedCount());
			takePhotoTip.setVisibility(View.GONE);
			cancelView.setVisibility(View.VISIBLE);
			shootTip.setVisibility(View.VISIBLE);
			// Clears the swap-selected mark from every strip item, so no thumbnail stays
			// highlighted as the one being previewed. Null items are skipped. If the adapter's own
			// redirect handles this step, the loop and the notify are skipped.
			if (!PatchProxy.proxy(new Object[0], pictureAdapter, PictureAdapter.changeQuickRedirect, false, 13733,
					new Class[0], Void.TYPE).isSupported) {
				int itemCount = pictureAdapter.getItemCount();
				for (int i = 0; i < itemCount; i++) {
					ImageViewVo item = pictureAdapter.images.get(i);
					if (item != null && item.isSwapSelected()) {
						item.setSwapSelected(false);
					}
				}
				pictureAdapter.notifyDataSetChanged();
			}
			// Rebuilds the bottom hint and the possible drag hint, now that mode is back to 0.
			updateCount(pictureModel.getTotalCount());
		} else {
			// 正常拍照, 判断是否满
			if (pictureModel.isFull()) {
				// Formats the remaining count into the message, then returns without capturing.
				// The camera is never triggered once the selector reports it is full.
				ToastBuilder.make(String.format(AppResources.appContext.getString(StringResources.shoot_too_many_picture), Integer.valueOf(pictureModel.getRemainingCount())),
						ToastStyle.DEFAULT).show();
				return;
			}

			// Capture runs asynchronously. This method adds nothing to the list, and the image
			// bytes arrive later through onDataReceived.
			cameraView.captureImage();
		}
	}

	/**
	 * Takes an aspect-ratio text such as " 4 : 3 ", resizes the camera view and the bottom control
	 * area to match, and stores the text on the ratio button. It is called for ratio changes, for
	 * restoring the camera and for a previewed photo's stored ratio.
	 */
	@Override
	public void showMessage(String message) {
		if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13827,
				new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Empty text leaves the layout and the label unchanged.
		if (StringUtils.isEmptyText(message)) {
			return;
		}
		float preview_width = screenWidth;
		PatchProxyResult ratioResult = PatchProxy.proxy(new Object[]{message}, null, AspectRatio.changeQuickRedirect, true, 17791,
				new Class[]{String.class}, AspectRatio.class);
		AspectRatio ratio;
		if (ratioResult.isSupported) {
			ratio = (AspectRatio) ratioResult.result;
		} else {
			// Spaces are removed before parsing, so " 1 : 1 " becomes "1:1". Text without a colon,
			// or with non-numeric parts, throws IllegalArgumentException out of this method.
			String ratioText = message.replaceAll(" ", "");
			int colonIndex = ratioText.indexOf(':');
			if (colonIndex == -1) {
				throw new IllegalArgumentException("Malformed aspect ratio: " + ratioText);
			}
			try {
				ratio = AspectRatio.of(Integer.parseInt(ratioText.substring(0, colonIndex)),
						Integer.parseInt(ratioText.substring(colonIndex + 1)));
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Malformed aspect ratio: " + ratioText, e);
			}
		}
		// Worked example: on a 1080 px wide screen, a ratio whose toFloat() is 1.0 gives a 1080 px
		// tall preview. The cast truncates any fraction.
		int preview_height = (int) (ratio.toFloat() * preview_width);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
		params.height = preview_height;
		// The 1:1 layout applies only to this exact spaced string. "1:1" without spaces parses to
		// the same ratio but takes the else branch, with no top margin and the gray bar color.
		if (" 1 : 1 ".equals(message)) {
			params.setMargins(0, toolbarHeight, 0, 0);
			mediaControlView.setBackgroundColor(
					AppResources.getColorValue(ColorRes2.wbvs_barcolor)
			);
		} else {
			params.setMargins(0, 0, 0, 0);
			mediaControlView.setBackgroundColor(
					AppResources.getColorValue(ColorRes2.text_light_gray_alpha_color)
			);
		}
		cameraView.setLayoutParams(params);
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) controlBottom.getLayoutParams();
		int offset = " 1 : 1 ".equals(message) ? toolbarHeight : 0;
		// The bottom area takes the space left below the preview, but never less than 145dp minus
		// the offset. Example with 48dp = 144 px and 145dp = 435 px: 2340 - 1080 - 144 = 1116 >
		// 435, so the height is 1116. A remainder of 300 would give 435 - 144 = 291.
		if (screenHeight - preview_height - offset > DimenUtils.dpToPx(145.0f)) {
			bottomParams.height = screenHeight - preview_height - offset;
		} else {
			bottomParams.height = DimenUtils.dpToPx(145.0f) - offset;
		}
		controlBottom.setLayoutParams(bottomParams);
		// Storing the text here lets restoreCameraPreview reapply the same ratio later.
		aspectRatioView.setText(message);
	}

	@Override
	public void onStatusChanged(int running_state) {
		if (PatchProxy.proxy(new Object[]{running_state}, this, changeQuickRedirect, false, 13844,
				new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		boolean ready = running_state == 2;
		setViewEnabled(ready);
		if (!ready && running_state == 1) {
			ToastBuilder.make(AppResources.getStringRes(StringResources.camera_open_fail_tip), ToastStyle.DEFAULT).show();
		}
	}

	@Override
	public void onCameraError(Exception e) {
	}

	@Override
	public void showEmpty() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13829,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		takePhoto();
	}

	@Override
	public void updateCount(int count) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(count)}, this, changeQuickRedirect, false, 13826,
				new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// 发表模式
		if ("publish".equals(pictureModel.lastPath) && mode != MODE_PREVIEW) {
			// 多图拖动提示
			PatchProxyResult sizeResult = PatchProxy.proxy(new Object[0], pictureModel, PictureSelector.changeQuickRedirect, false, 14135,
					new Class[0], Integer.TYPE);
			// The number of selected images decides whether the drag hint can appear. It needs
			// more than 2 so there is something to reorder.
			int size = sizeResult.isSupported ? (Integer) sizeResult.result : pictureModel.selectedImages.size();
			// 引导
			if (!PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 13821,
					new Class[]{Integer.TYPE}, Void.TYPE).isSupported && showMoveTip && size > 2) {
				// Reads the persisted "photoMoveTip" flag, which defaults to true when it was
				// never stored.
				PatchProxyResult tipResult = PatchProxy.proxy(new Object[]{"photoMoveTip", Byte.valueOf((byte) 1)}, LegacySingleton.instance,
						LegacySingleton.changeQuickRedirect, false, 14294, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
				boolean needShowTip;
				if (tipResult.isSupported) {
					needShowTip = (Boolean) tipResult.result;
				} else {
					needShowTip = ((SettingsStore) ServiceRegistry.settings).getBoolean("photoMoveTip", true);
				}
				if (needShowTip) {
					// Both the in-memory guard and the stored flag are cleared before the hint
					// shows, so it appears at most once across launches.
					showMoveTip = false;
					if (!PatchProxy.proxy(new Object[]{"photoMoveTip", Byte.valueOf((byte) 0)}, LegacySingleton.instance,
							LegacySingleton.changeQuickRedirect, false, 14295, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						((SettingsStore) ServiceRegistry.settings).putBoolean("photoMoveTip", false);
					}
					previewTip.setVisibility(View.VISIBLE);

					// Bobs the bubble from 10 px down to its place, reversing each time. A repeat
					// count of 3 gives four passes of 1000 ms each, and the listener object is
					// told when the animation ends.
					animator = ObjectAnimator.ofFloat(previewTip, "translationY", 10.0f, 0.0f);
					animator.setRepeatMode(ObjectAnimator.REVERSE);
					animator.setDuration(1000);
					animator.setRepeatCount(3);
					animator.addListener(new CameraAnimationEndListener(this));
					animator.start();
				}
			}
			// 底部提示
			String showTip = null;
			// Example: 0 selects tip one, 1 to 3 select tip two, and 4 or more select tip three.
			// Negative counts also fall into the first branch.
			if (count < 1) {
				showTip = AppResources.getStringRes(StringResources.capture_tip_one);
			} else if (count >= 1 && count < 4) {
				showTip = AppResources.getStringRes(StringResources.capture_tip_two);
			} else if (count >= 4) {
				showTip = AppResources.getStringRes(StringResources.capture_tip_three);
			}
			shootTip.setText(showTip);
			shootTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean needSlideBack() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13832,
				new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (pictureModel.hasImages()) {
			finishHost();
		} else {
			ZZAlert.Builder builder = new ZZAlert.Builder(activity);
			PatchProxyResult builderResult = PatchProxy.proxy(new Object[]{Boolean.FALSE}, builder, ZZAlert.Builder.changeQuickRedirect,
					false, 14982, new Class[]{Boolean.class}, ZZAlert.Builder.class);
			if (builderResult.isSupported) {
				builder = (ZZAlert.Builder) builderResult.result;
			} else {
				// The dialog is message-only, with no text input.
				builder.showEditText = false;
			}
			builder.title = "";
			builder.message = AppResources.getStringRes(StringResources.cancel_obtain_photos);
			builder.positiveText = AppResources.getStringRes(StringResources.cancel);
			// The cancel-labelled button gets no listener of its own. Closing the host happens
			// only through the confirm-labelled button set below.
			builder.positiveListener = null;
			String confirmText = AppResources.getStringRes(StringResources.confirm);
			ZZAlert.OnAlertClickListener confirmListener = new ZZAlert.OnAlertClickListener() {
				@Override
				public void onClick(View v, int actionIndex) {
					if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(actionIndex)}, this, changeQuickRedirect, false, 13855,
							new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					finishHost();
				}
			};
			// The confirm action sits on the negative button, and its listener finishes the host
			// activity.
			builder.negativeText = confirmText;
			builder.negativeListener = confirmListener;
			builder.build().show();
		}
		return false;
	}

	public final void finishHost() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13833,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// activity is assigned in onAttach, so this check guards calls made before attach.
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 从预览大图切回拍摄照片
	 */
	public final void restoreCameraPreview() {
		// Called from onResume when the camera permission is granted. It restarts the camera after
		// onPause stopped it and resizes the preview again.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13822,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		cameraView.setVisibility(View.VISIBLE);
		cameraView.start();
		String aspactRatioText = aspectRatioView.getText().toString();
		// Falls back to " 1 : 1 " when the label is empty, so showMessage never receives empty
		// text here.
		showMessage(StringUtils.isEmptyText(aspactRatioText) ? " 1 : 1 " : aspactRatioText);
	}

	/**
	 * 预览大图
	 */
	@Override
	public void addImage(ImageViewVo vo, int index) {
		// Switches to preview mode for a tapped strip item: shows the file full size, hides the
		// camera controls and marks only that item in the strip.
		if (PatchProxy.proxy(new Object[]{vo, Integer.valueOf(index)}, this, changeQuickRedirect, false, 13828,
				new Class[]{ImageViewVo.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A missing item or path clears the tag, so the delete click, which needs an ImageViewVo
		// tag, does nothing.
		if (vo == null || TextUtils.isEmpty(vo.getActualPath())) {
			previewView.setTag(null);
			return;
		}
		previewView.setImageURI(Uri.parse(new StringBuilder("file://").append(vo.getActualPath()).toString()));
		// The tag carries the previewed item to the delete handler in onClick.
		previewView.setTag(vo);
		mode = MODE_PREVIEW;
		previewView.setVisibility(View.VISIBLE);
		aspectRatioView.setVisibility(View.GONE);
		delBigPreviewView.setVisibility(View.VISIBLE);
		// Resizes the layout to the photo's stored ratio only when it has one. Otherwise the
		// current layout is kept.
		if (!TextUtils.isEmpty(vo.getAspectRatio())) {
			showMessage(vo.getAspectRatio());
		}
		flashButton.setVisibility(View.GONE);
		switchCamButton.setVisibility(View.GONE);
		mediaTitle.setText(AppResources.getStringRes(StringResources.preview_picture));
		capturePhotoView.showPhotoMode();
		takePhotoTip.setText(AppResources.getStringRes(StringResources.click_revert_camera));
		takePhotoTip.setVisibility(View.VISIBLE);
		shootTip.setVisibility(View.GONE);
		cancelView.setVisibility(View.GONE);
		closeFlashForPreview();
		// INVISIBLE, unlike GONE, keeps the camera view's space in the layout while the photo
		// shows.
		cameraView.setVisibility(View.INVISIBLE);
		// Marks only the item at index and clears the others. An index outside the list marks
		// nothing and clears every mark.
		if (!PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, pictureAdapter, PictureAdapter.changeQuickRedirect, false, 13732,
				new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			int itemCount = pictureAdapter.getItemCount();
			for (int i = 0; i < itemCount; i++) {
				ImageViewVo item = pictureAdapter.images.get(i);
				if (item != null) {
					if (i == index) {
						item.setSwapSelected(true);
					} else if (item.isSwapSelected()) {
						item.setSwapSelected(false);
					}
				}
			}
			pictureAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Flash values 3 and 1 are reset to 0 with the off icon. Any other value is left as it is.
	 */
	private void closeFlashForPreview() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13836,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (cameraView.getFlash() == 3 || cameraView.getFlash() == 1) {
			cameraView.setFlash(0);
			flashButton.setImageResource(DrawableRes.recorder_flash_off);
		}
	}

	@Override
	public void refresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13837,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		boolean isEnable = pictureModel.hasImages();
		if (isEnable) {
			confirmButton.setImageResource(DrawableRes.recorder_next_icon_1);
			confirmButton.setEnabled(false);
		} else {
			confirmButton.setImageResource(DrawableRes.recorder_next_icon_2);
			confirmButton.setEnabled(true);
		}
	}

	@Override
	public void showImages(List<ImageViewVo> imageViewVos, boolean isEnd) {
		if (PatchProxy.proxy(new Object[]{imageViewVos, Byte.valueOf(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13825,
				new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (!PatchProxy.proxy(new Object[]{imageViewVos}, pictureAdapter, PictureAdapter.changeQuickRedirect, false, 13736,
				new Class[]{List.class}, Void.TYPE).isSupported) {
			pictureAdapter.images = imageViewVos;
			pictureAdapter.notifyDataSetChanged();
		}
		// The shutter count follows the selector, even when the list is empty.
		capturePhotoView.setCaptureCount(pictureModel.getSelectedCount());
		if (ListUtils.isListEmpty(imageViewVos)) {
			recyclerView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			if (isEnd) {
				// Example: with 5 items and isEnd true, the strip scrolls to position 4 so the
				// newest photo is in view.
				recyclerView.scrollToPosition(pictureAdapter.getItemCount() - 1);
			}
			// Hints are refreshed only for a non-empty list.
			updateCount(pictureModel.getTotalCount());
		}
	}

	@Override
	public void updateProgress(int from, int to) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(from), Integer.valueOf(to)}, this, changeQuickRedirect, false, 13838,
				new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		pictureAdapter.notifyItemMoved(from, to);
	}

	@Override
	public void onAttach(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13813,
				new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(context);
		// The host must be a BaseActivity, otherwise this cast throws ClassCastException.
		activity = (BaseActivity) context;
	}

	@Override
	public void onClick(View view) {
		// The enter hook is paired with the exit hook at the end. Each early return below calls
		// the exit hook itself to keep them balanced.
		NBSActionInstrumentation.onClickEventEnter(view);
		if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13831,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			AutoTrackClick.INSTANCE.autoTrackOnClick(view);
			int resId = view.getId();
			if (resId == ResIds.cancel) {
				needSlideBack();
			} else if (resId == ResIds.switch_cam) {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13835,
						new Class[0], Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Example: toggleFacing() returning 1 disables and dims the flash button to 0.3
				// alpha, and returning 0 restores it. Other values leave the button as it is.
				flashMode = cameraView.toggleFacing();
				switch (flashMode) {
					case 0:
						flashButton.setImageResource(DrawableRes.recorder_flash_off);
						flashButton.setEnabled(true);
						flashButton.setAlpha(1.0f);
						break;
					case 1:
						flashButton.setImageResource(DrawableRes.recorder_flash_off);
						flashButton.setEnabled(false);
						flashButton.setAlpha(0.3f);
						break;
				}
			} else if (resId == ResIds.flash_light) {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13839,
						new Class[0], Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
					return;
				}
				// Toggles only between 0 and 3. Any other flash value is left unchanged.
				switch (cameraView.getFlash()) {
					case 0:
						cameraView.setFlash(3);
						flashButton.setImageResource(DrawableRes.recorder_flash_on);
						break;
					case 3:
						cameraView.setFlash(0);
						flashButton.setImageResource(DrawableRes.recorder_flash_off);
						break;
				}
			} else if (resId == ResIds.aspect_ratio) {
				pictureModel.toggleRatio(false);
			} else if (resId == ResIds.confirm_pics) {
				PictureSelector selector = pictureModel;
				// Needs a live activity and at least one selected image. Otherwise confirming does
				// nothing.
				if (!PatchProxy.proxy(new Object[0], selector, PictureSelector.changeQuickRedirect, false, 14121,
						new Class[0], Void.TYPE).isSupported && selector.getActivity() != null
						&& !ListUtils.isListEmpty(selector.selectedImages)) {
					// 通知系统扫描已拍摄的图片
					if (!PatchProxy.proxy(new Object[0], selector, PictureSelector.changeQuickRedirect, false, 14122,
							new Class[0], Void.TYPE).isSupported) {
						try {
							// Asks the media scanner to index each saved file. Any exception stops
							// the loop and is ignored, so the result is still returned.
							for (ImageViewVo vo : selector.selectedImages) {
								AppResources.appContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
										Uri.parse("file://" + vo.getActualPath())));
							}
						} catch (Exception ignored) {
						}
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Returns the selected list and the originalImg flag to the caller with result
					// code 111, then closes the activity.
					bundle.putParcelableArrayList("shootPhotoResult", selector.selectedImages);
					bundle.putBoolean("originalImg", selector.originalImg);
					intent.putExtras(bundle);
					selector.getActivity().setResult(111, intent);
					selector.getActivity().finish();
				}
			} else if (resId == ResIds.del_big_preview && previewView.getTag() instanceof ImageViewVo) {
				ImageViewVo target = (ImageViewVo) previewView.getTag();
				// Finds the previewed item's position by equality, which is -1 when it is absent.
				// That position and the adapter's swap-selected index are both handed to
				// removeImage.
				PatchProxyResult indexResult = PatchProxy.proxy(new Object[]{target}, pictureAdapter, PictureAdapter.changeQuickRedirect,
						false, 13735, new Class[]{ImageViewVo.class}, Integer.TYPE);
				int targetIndex;
				if (indexResult.isSupported) {
					targetIndex = (Integer) indexResult.result;
				} else if (target != null && pictureAdapter.images != null) {
					targetIndex = pictureAdapter.images.indexOf(target);
				} else {
					targetIndex = -1;
				}
				pictureModel.removeImage(targetIndex, pictureAdapter.findSwapSelectedIndex());
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		Class<?> clazz = getClass();
		// The tracing start must be paired with fragmentOnCreateEnd. The redirected early return
		// calls it too.
		NBSTraceEngine.startTracingInFragment(clazz.getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13814,
				new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
			return;
		}
		super.onCreate(savedInstanceState);
		// Screen size comes from the activity's default display, read here in onCreate after
		// onAttach has set the activity. Without an activity both sizes stay 0.
		PatchProxyResult widthResult = PatchProxy.proxy(new Object[]{activity}, null, DimenUtils.changeQuickRedirect, true, 14217,
				new Class[]{Context.class}, Integer.TYPE);
		if (widthResult.isSupported) {
			screenWidth = (Integer) widthResult.result;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			if (activity != null) {
				((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
			}
			screenWidth = metrics.widthPixels;
		}
		PatchProxyResult heightResult = PatchProxy.proxy(new Object[]{activity}, null, DimenUtils.changeQuickRedirect, true, 14218,
				new Class[]{Context.class}, Integer.TYPE);
		if (heightResult.isSupported) {
			screenHeight = (Integer) heightResult.result;
		} else {
			DisplayMetrics metrics = new DisplayMetrics();
			if (activity != null) {
				WindowManager windowManager = (WindowManager) activity.getSystemService("window");
				if (windowManager != null) {
					windowManager.getDefaultDisplay().getMetrics(metrics);
				}
			}
			screenHeight = metrics.heightPixels;
		}
		toolbarHeight = DimenUtils.dpToPx(48.0f);
		PatchProxyResult selectorResult = PatchProxy.proxy(new Object[0], null, PictureSelector.changeQuickRedirect, true, 14118,
				new Class[0], PictureSelector.class);
		// A fresh selector per fragment instance, unless the redirect supplies one.
		pictureModel = selectorResult.isSupported ? (PictureSelector) selectorResult.result : new PictureSelector();
		Bundle arguments = getArguments();
		if (!PatchProxy.proxy(new Object[]{arguments, this}, pictureModel, PictureSelector.changeQuickRedirect, false, 14119,
				new Class[]{Bundle.class, PickerView.class}, Void.TYPE).isSupported) {
			// Absent keys give 0 for the two counts and null for the source. A null source never
			// matches "publish", so updateCount shows no hints.
			if (arguments != null) {
				pictureModel.offset = arguments.getInt("currentCapture");
				pictureModel.maxCount = arguments.getInt("maxCapture");
				pictureModel.lastPath = arguments.getString("fromSource");
				arguments.getBoolean("show_original", false);
				pictureModel.originalImg = arguments.getBoolean("original_img", false);
			}
			// The selector keeps this fragment as its view even when there are no arguments.
			pictureModel.view = this;
		}
		if (getArguments() != null) {
			permissionScene = getArguments().getParcelable("permissionScene");
		}
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Class<?> clazz = getClass();
		NBSFragmentSession.fragmentOnCreateViewBegin(clazz.getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment", container);
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13815,
				new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			View resultView = (View) result.result;
			clazz = getClass();
			NBSFragmentSession.fragmentOnCreateViewEnd(clazz.getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
			return resultView;
		}
		View photoLayout = inflater.inflate(LayoutRes.fragment_camera, container, false);
		bindViews(photoLayout);
		initViews();
		initBubbleTip();
		initCamera();
		checkPermission();
		Class<?> cl2 = getClass();
		NBSFragmentSession.fragmentOnCreateViewEnd(cl2.getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
		return photoLayout;
	}

	/**
	 * Looks up every view and registers this fragment as click listener for the switch, flash,
	 * confirm, ratio, delete and cancel views. The shutter is wired separately in initViews.
	 */
	private void bindViews(View photoLayout) {
		if (PatchProxy.proxy(new Object[]{photoLayout}, this, changeQuickRedirect, false, 13816,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		cameraView = photoLayout.findViewById(ResIds.camera);
		previewView = photoLayout.findViewById(ResIds.sdv_preview);
		capturePhotoView = photoLayout.findViewById(ResIds.capturePhoto);
		recyclerView = photoLayout.findViewById(ResIds.recycler_pics);
		switchCamButton = photoLayout.findViewById(ResIds.switch_cam);
		switchCamButton.setOnClickListener(this);
		flashButton = photoLayout.findViewById(ResIds.flash_light);
		flashButton.setOnClickListener(this);

		confirmButton = photoLayout.findViewById(ResIds.confirm_pics);
		confirmButton.setOnClickListener(this);
		mediaTitle = photoLayout.findViewById(ResIds.media_title);
		previewTip = photoLayout.findViewById(ResIds.preview_tip);
		shootTip = photoLayout.findViewById(ResIds.shoot_tip);
		takePhotoTip = photoLayout.findViewById(ResIds.take_photo_tip);


		aspectRatioView = photoLayout.findViewById(ResIds.aspect_ratio);
		aspectRatioView.setOnClickListener(this);
		mediaControlView = photoLayout.findViewById(ResIds.media_control);
		delBigPreviewView = photoLayout.findViewById(ResIds.del_big_preview);
		delBigPreviewView.setOnClickListener(this);
		cancelView = photoLayout.findViewById(ResIds.cancel);
		cancelView.setOnClickListener(this);
		mongoliaLayer = photoLayout.findViewById(ResIds.mongolia_layer);
		controlBottom = photoLayout.findViewById(ResIds.control_bottom);
	}

	/**
	 * The starting label " 1 : 1 " is the text that restoreCameraPreview later passes to
	 * showMessage.
	 */
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13819,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mediaTitle.setText(AppResources.getStringRes(StringResources.capture_camera));
		aspectRatioView.setText(" 1 : 1 ");
		refresh();
		capturePhotoView.setMaxShoot(pictureModel.getRemainingCount());
		// 拍照按钮点击防抖
		com.jakewharton.rxbinding.view.RxView.clicks(capturePhotoView).throttleFirst(350L, TimeUnit.MILLISECONDS)
				.subscribe(new CameraPermissionAction(this));
	}

	/**
	 * Registers a PreviewPresenter built on this fragment as the camera listener, and this
	 * fragment as the error listener, before the camera is started.
	 */
	private void initCamera() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13820,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		pictureModel.toggleRatio(true);
		cameraView.setMethod(1);
		cameraView.setCropOutput(true);
		PatchProxyResult listenerResult = PatchProxy.proxy(new Object[]{this}, null, PreviewPresenter.changeQuickRedirect, true, 13605,
				new Class[]{PreviewPresenter.PreviewListener.class}, CameraListener.class);
		cameraView.setCameraListener(listenerResult.isSupported ? (CameraListener) listenerResult.result : new PreviewPresenter(this));
		cameraView.setErrorListener(this);
	}

	/**
	 * 图片拖动指引
	 */
	private void initBubbleTip() {
		// Builds the long-press drag hint, keeps it hidden, applies the current hints, and then
		// creates the strip and its adapter.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13818,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TipContent tipContent = new TipContent();
		if (!PatchProxy.proxy(new Object[]{"可长按图片，拖动排序~"}, tipContent, TipContent.changeQuickRedirect, false, 14476,
				new Class[]{String.class}, Void.TYPE).isSupported) {
			tipContent.text = new SpannedString("可长按图片，拖动排序~");
		}
		previewTip.setRootViewManual(tipContent);
		previewTip.arrowPosition = BubbleContent.ArrowPosition.BOTTOM;
		previewTip.bubbleStyle = 16777266;
		previewTip.setVisibility(View.GONE);
		// Runs before the adapter exists. It only reads the selector and previewTip, which are
		// both set by now.
		updateCount(pictureModel.getTotalCount());
		takePhotoTip.setVisibility(View.GONE);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewTip.getLayoutParams();
		layoutParams.setMargins(bubbleMargin, 0, 0, 0);
		delBigPreviewView.setVisibility(View.GONE);
		initRecyclerViews();
	}

	/**
	 * Requests the camera permission for the given scene, or for the default scene when none was
	 * passed. CameraPreviewRestoreCallback receives the outcome.
	 */
	private void checkPermission() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13817,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		UsageScene scene = permissionScene;
		if (scene == null) {
			scene = PermissionDetails.PermissionGroup.defaultScene;
		}
		PermissionRequest2 request = PermissionRequest2.create()
				.setUsageScene(scene)
				.addPermission(new PermissionItem(
						"android.permission.CAMERA",
						permissionScene != null ?
								PermissionDescriptionBuilder.INSTANCE.generateDescriptionWithUsage(
										PermissionDetails.PermissionTextKeys.INSTANCE.cameraTextKey,
										scene.sceneName, "拍摄照片"
								) : PermissionDescriptionBuilder.INSTANCE.generateDescription(
								PermissionDetails.PermissionTextKeys.INSTANCE.cameraTextKey,
								scene.sceneName
						)

				));

		PermissionHelper.INSTANCE.requestPermissions(requireActivity(),
				request,
				new CameraPreviewRestoreCallback(this));
	}

	private void initRecyclerViews() {
		// 展示adapter
		recyclerView.setVisibility(View.GONE);
		// The strip stays hidden until showImages gets a non-empty list.
		PatchProxyResult decorationResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13842,
				new Class[0], RecyclerView.ItemDecoration.class);
		recyclerView.addItemDecoration(decorationResult.isSupported ? (RecyclerView.ItemDecoration) decorationResult.result
				: new RecyclerView.ItemDecoration() {
			private int backgroundColor;

			{
				backgroundColor = AppResources.getColorValue(android.R.color.transparent);
			}

			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 13857,
						new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
					return;
				}
				if (pictureAdapter == null || parent == null) {
					outRect.set(0, 0, 0, 0);
					return;
				}
				int position = parent.getChildAdapterPosition(view);
				if (RecyclerView.NO_POSITION == position) {
					return;
				}
				// 左右间隔
				outRect.set(position == 0 ? itemSpacing : 0, 0, itemSpacing, 0);

			}

			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 13856,
						new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
					return;
				}
				if (pictureAdapter == null || parent == null) {
					super.onDraw(c, parent, state);
					return;
				}
				int childCount = parent.getChildCount();
				// Fills the right-hand gap of each placed child with the transparent color. One
				// Paint is built per child on every draw.
				for (int i = 0; i < childCount; i++) {
					View childView = parent.getChildAt(i);
					if (childView == null || RecyclerView.NO_POSITION == parent.getChildAdapterPosition(childView)) {
						continue;
					}
					// 设置画笔背景为透明色
					Paint paint = new Paint();
					paint.setColor(backgroundColor);
					int currentDivideX = childView.getRight();
					Rect leftDecorate = new Rect(currentDivideX, childView.getTop(), currentDivideX + itemSpacing,
							childView.getBottom() + itemSpacing);
					c.drawRect(leftDecorate, paint);
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		// The adapter reports item actions back to this fragment through its listener.
		pictureAdapter = new PictureAdapter();
		pictureAdapter.listener = this;
		recyclerView.setAdapter(pictureAdapter);
		// Dragging works on pictureModel directly. Long-press drag is on and swipe is off.
		RecyclerViewItemTouchHelper helper = new RecyclerViewItemTouchHelper(pictureModel);
		helper.attachToRecyclerView(recyclerView);
		if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 1)}, helper, RecyclerViewItemTouchHelper.changeQuickRedirect, false, 13996,
				new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			helper.touchCallback.longPressDragEnabled = true;
		}
		if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 0)}, helper, RecyclerViewItemTouchHelper.changeQuickRedirect, false, 13997,
				new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			helper.touchCallback.itemSwipeEnabled = false;
		}
	}

	@Override
	public void onResume() {
		// The resume tracing calls are paired. The redirected early return closes its own pair.
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13823,
				new Class[0], Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
			return;
		}
		super.onResume();
		// Strip visibility is reapplied here because onPause hides the strip.
		recyclerView.setVisibility(pictureModel.hasImages() ? View.GONE : View.VISIBLE);
		// Checks the permission against the default scene, not permissionScene, before restarting
		// the camera.
		if (PermissionHelper.INSTANCE.isGranted(
				activity,
				PermissionDetails.PermissionGroup.defaultScene.sceneId,
				"android.permission.CAMERA"
		)) {
			restoreCameraPreview();
		}
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13824,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Hides the strip and the camera view and stops the camera. restoreCameraPreview restarts
		// it only after a resume with the permission granted.
		recyclerView.setVisibility(View.GONE);
		cameraView.setVisibility(View.GONE);
		cameraView.stop();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13834,
				new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Detaching listeners stops the animation-end callback from reaching this fragment after
		// it is destroyed.
		if (animator != null) {
			animator.removeAllListeners();
			animator = null;
		}
	}

	@Override
	public int getSelectedCount() {
		return mode;
	}

	@Override
	public void onDataReceived(byte[] data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13843,
				new Class[]{byte[].class}, Void.TYPE).isSupported) {
			return;
		}
		PictureSelector selector = pictureModel;
		if (selector != null) {
			int facing = flashMode;
			// 子线程保存图片, 主线程添加到列表
			if (!PatchProxy.proxy(new Object[]{data, Integer.valueOf(facing)}, selector, PictureSelector.changeQuickRedirect, false, 14125,
					new Class[]{byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
				rx.Observable.create(new PhotoSaveAction(selector, data, facing)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new PictureAddAction(selector), new ErrorAction());
			}
		}
	}

	@Override
	public void onCameraEvent(String content, String event) {

	}

	private void setViewEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 13811,
				new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// runOnUiThread runs the task at once when called on the main thread and posts it
		// otherwise. Without an attached activity the state change is dropped.
		Activity hostActivity = attachedActivity;
		if (hostActivity != null) {
			hostActivity.runOnUiThread(new DelayedVisibilityTask(this, enabled));
		}
	}

	@Override
	public void onStart() {
		// Only tracing around the normal start. No redirect check runs here.
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.takephoto.selectPic.fragment.CameraFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reports the visibility hint to tracing before the normal handling.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
