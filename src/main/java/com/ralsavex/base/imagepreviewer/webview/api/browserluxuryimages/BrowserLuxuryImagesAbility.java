/*
 * Serves the web bridge call that opens a full-screen luxury media previewer and relays later
 * results. browserLuxuryImages flattens the request's tabs into one ordered media list plus
 * top-strip data, wraps each item as a MediaVo, and passes everything to a PreviewerSetup. The
 * container activity runs that setup once it has a fragment manager. The setup writes the request
 * into mReq and the built view into mWeakReference, and onActivityResult needs both when the
 * feedback page returns.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.TopImageData;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewInput;
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam;
import com.ralsavex.uilib.vo.MediaVo;

import app.service.ServiceLocator;
import webview.ability.AbilityActivityRequestCode;
import webview.ability.ActivityResultAbility;
import webview.ability.BridgeFieldAnnotation;
import webview.ability.BridgeHandler;
import webview.ability.BridgeHandlerAnnotation;
import webview.ability.BridgeMethodAnnotation2;
import webview.ability.BridgeRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 奢品图片浏览器
 */
@BridgeHandlerAnnotation
public class BrowserLuxuryImagesAbility extends BridgeHandler implements ActivityResultAbility {

	/**
	 * Patch hook read by each PatchProxy.proxy call below; when a patch handles a call, the method
	 * returns the patch's result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * onActivityResult acts only on results with this code; PreviewerSetup hands the same code to
	 * the previewer as its feedback request code.
	 */
	@AbilityActivityRequestCode
	int feedBackRequestCode;

	/**
	 * Set at the end of PreviewerSetup.onFragmentManagerReady and held weakly, so a closed
	 * previewer can be freed; onActivityResult stops when the reference has been cleared.
	 */
	WeakReference<LuxuryLocalMediaView> mWeakReference;

	BridgeRequest<BrowserLuxuryImagesParam> mReq;

	@Keep
	public static class BrowserLuxuryImagesParam extends InvokeParam {

		public static ChangeQuickRedirect changeQuickRedirect;

		/**
		 * extractMediaData removes tabs without images from this list itself, so PreviewerSetup
		 * later converts only the remaining tabs.
		 */
		@BridgeFieldAnnotation
		public List<LuxuryTabItemVo> tabList;

		/**
		 * 当前选中的图片index
		 */
		@BridgeFieldAnnotation
		int selectedIndex;

		public String goodsAddress;

		public String goodsNumber;

		public String paramJSON;

		String zpmPageId;

		public String templateType;

		/**
		 * Only "1" selects grouped top strips from newTopImgList in processTopImageData; any other
		 * value, null included, pairs each image with its tab's topImgList by position.
		 */
		public String topImgUIType;

		@Nullable
		public String indexUIType;

		/**
		 * Optional zoom bounds: a null max gives 2.5 and a max below 1 becomes 1; a null or
		 * non-positive min gives 1.0; PreviewerSetup then keeps max at least equal to min.
		 */
		Float imageZoomMin;

		Float imageZoomMax;

		private int imageModifiedMaxBoundary = 0;

		/**
		 * Only 1 lets slide events reach the page; with any other value ResultCallback drops them.
		 */
		private int needSlideCallback = 0;

		/**
		 * Each switch counts as true only for the exact string "1"; null or "true" give false in
		 * transform.
		 */
		private String imageSupportEdit;
		private String imageSupportDelete;

		public String isNeedWatermark;

		private BrowserLuxuryImagesParam() {
		}

		/**
		 * 将参数进行相应处理 转换成Fragment的参数
		 */
		final LuxuryLocalMediaViewInput transform() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 769, new Class[0], LuxuryLocalMediaViewInput.class);
			if (proxyResult.isSupported) {
				return (LuxuryLocalMediaViewInput) proxyResult.result;
			}
			return new LuxuryLocalMediaViewInput(
					Boolean.valueOf("1".equals(imageSupportEdit)),
					Boolean.valueOf("1".equals(imageSupportDelete)),
					imageModifiedMaxBoundary
			);
		}
	}

	/**
	 * Copies one tab for the previewer's tab bar. The action button, each indexed button and each
	 * bottom tip become new objects, while imgList, feedBack and imgTopTip are shared with the
	 * source; imgDataList and topImgList are not set on the copy.
	 */
	final LuxuryTabItemVo convertToImagePreviewer(LuxuryTabItemVo luxuryTabItemVo) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{luxuryTabItemVo}, this, changeQuickRedirect, false, 763, new Class[]{LuxuryTabItemVo.class}, LuxuryTabItemVo.class);
		if (proxyResult.isSupported) {
			return (LuxuryTabItemVo) proxyResult.result;
		}
		LuxuryTabItemVo convertVo = new LuxuryTabItemVo();
		// Reuses the source's imgList when it is not null; otherwise builds URLs from imgDataList,
		// skipping null entries, so three data items with one null give two URLs.
		if ((convertVo.imgList = luxuryTabItemVo.imgList) == null) {
			convertVo.imgList = new ArrayList<>();
			//兼容imgDataList
			for (LuxuryImageData mediaData : luxuryTabItemVo.getImgDataList()) {
				if (mediaData == null) {
					continue;
				}
				convertVo.imgList.add(mediaData.getUrl());
			}
		}
		convertVo.name = luxuryTabItemVo.name;
		convertVo.tabName = luxuryTabItemVo.tabName;

		convertVo.feedBack = luxuryTabItemVo.feedBack;

		if (luxuryTabItemVo.actionButton != null) {
			convertVo.actionButton = new LuxuryTabItemVo.ActionButton();
			convertVo.actionButton.text = luxuryTabItemVo.actionButton.text;
			convertVo.actionButton.jumpUrl = luxuryTabItemVo.actionButton.jumpUrl;
		}

		if (luxuryTabItemVo.actionButtonWithIndex != null) {
			ArrayList<LuxuryTabItemVo.ActionButtonWithIndex> list = new ArrayList<>();
			for (LuxuryTabItemVo.ActionButtonWithIndex buttonWithIndex : luxuryTabItemVo.actionButtonWithIndex) {
				LuxuryTabItemVo.ActionButtonWithIndex buttonWithIndex1 = new LuxuryTabItemVo.ActionButtonWithIndex();
				buttonWithIndex1.imgIndex = buttonWithIndex.imgIndex;
				buttonWithIndex1.text = buttonWithIndex.text;
				buttonWithIndex1.jumpUrl = buttonWithIndex.jumpUrl;
				list.add(buttonWithIndex1);
			}
			convertVo.actionButtonWithIndex = list;
		}

		if (luxuryTabItemVo.bottomTips != null) {
			ArrayList<LuxuryTabItemVo.BottomTip> list = new ArrayList<>();
			for (LuxuryTabItemVo.BottomTip tip : luxuryTabItemVo.bottomTips) {
				LuxuryTabItemVo.BottomTip tip1 = new LuxuryTabItemVo.BottomTip();
				tip1.text = tip.text;
				tip1.isBold = tip.isBold;
				list.add(tip1);
			}
			convertVo.bottomTips = list;
		}

		convertVo.imgTopTip = luxuryTabItemVo.imgTopTip;

		return convertVo;
	}


	/**
	 * 迭代器转化为实体数据集合，必要时抽离顶部图片信息
	 */
	private void extractMediaData(
			Iterator<LuxuryTabItemVo> iterable, List<LuxuryMediaData> data,
			BrowserLuxuryImagesParam param, List<LuxuryTabItemVo.NewTopImageData> newTopImageList,
			ArrayList<TopImageData> topImageList
	) {
		// Walks tabs in order, appending their media to data, so an item's index there is its
		// position across all tabs. A tab with neither list is removed through the iterator;
		// imgDataList wins over imgList, and only that path fills the top-strip lists.
		if (PatchProxy.proxy(new Object[]{iterable, data, param, newTopImageList, topImageList}, this, changeQuickRedirect, false, 759, new Class[]{Iterator.class, List.class, BrowserLuxuryImagesParam.class, List.class, ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		while (iterable.hasNext()) {
			LuxuryTabItemVo tab = iterable.next();
			if (ServiceLocator.daoSession.isEmpty(tab.imgList) && ServiceLocator.daoSession.isEmpty(tab.getImgDataList())) {
				iterable.remove();
				continue;
			}
			if (!ServiceLocator.daoSession.isEmpty(tab.getImgDataList())) {
				List<LuxuryMediaData> currentData = tab.getImgDataList();
				if (currentData != null) {
					data.addAll(currentData);
					// 设置顶部图片条
					processTopImageData(data, param, newTopImageList, topImageList, tab, currentData);
				}
				continue;
			}
			if (tab.imgList != null) {
				// Legacy URL list: URL i is paired with the topImgList entry that getOrNull gives
				// for i.
				List<LuxuryMediaData> currentData = convertToLuxuryImageDataList(tab.imgList, tab.topImgList);
				data.addAll(currentData);
			}
		}
	}

	/**
	 * 顶部图片条数据处理
	 */
	private void processTopImageData(List<LuxuryMediaData> data, BrowserLuxuryImagesParam param, List<LuxuryTabItemVo.NewTopImageData> newTopImageList, ArrayList<TopImageData> topImageList, LuxuryTabItemVo tab, List<LuxuryMediaData> currentData) {
		// Links one tab's media items to top-strip thumbnails. Grouped mode tags every image with
		// its group, position and counts, pre-selects group 0, and puts only each group's first
		// image into topImageList. Example: groups of 2 and 3 images give 5 flattened entries, 2
		// strip entries and totalGroupCount 2. Otherwise each item lacking a top image takes its
		// tab's entry at the same position.
		if (PatchProxy.proxy(new Object[]{data, param, newTopImageList, topImageList, tab, currentData}, this, changeQuickRedirect, false, 760, new Class[]{List.class, BrowserLuxuryImagesParam.class, List.class, ArrayList.class, LuxuryTabItemVo.class, List.class}, Void.TYPE).isSupported) {
			return;
		}
		if ("1".equals(param.topImgUIType)) {
			if (tab.newTopImgList != null) {
				newTopImageList.addAll(tab.newTopImgList);
				List<TopImageData> tempTopImageList = new ArrayList<>();
				for (int i = 0; i < tab.newTopImgList.size(); i++) {
					LuxuryTabItemVo.NewTopImageData newTopImageData = tab.newTopImgList.get(i);
					tempTopImageList.addAll(newTopImageData.topImgList);
					for (int j = 0; j < newTopImageData.topImgList.size(); j++) {
						TopImageData topImageData = newTopImageData.topImgList.get(j);
						if (i == 0) {
							topImageData.setSelected(true);
						}
						topImageData.setGroupItemCount(newTopImageData.topImgList.size());
						topImageData.setGroupIndex(i);
						topImageData.setItemIndexInGroup(j);
						topImageData.setTitle(newTopImageData.title);
						topImageData.setImg(topImageData.getImg());
						topImageData.setTotalGroupCount(tab.newTopImgList.size());
						if (j == 0) {
							topImageList.add(topImageData);
						}
					}
				}
				// The k-th flattened top image is matched to the k-th media item of this tab; top
				// images beyond the tab's media items are left unmatched. The index is looked up
				// in the whole data list because it already holds the items of earlier tabs.
				for (int k = 0; k < tempTopImageList.size() && k < currentData.size(); k++) {
					LuxuryImageData mediaData = currentData.get(k);
					TopImageData topImageData = tempTopImageList.get(k);
					if (topImageData != null) {
						// Links both ways: the item stores its top image's group, and the top
						// image stores the item's index across all tabs.
						mediaData.setSelectedTopImgDataIndex(topImageData.getGroupIndex());
						topImageData.setImgMediaDataIndex(data.indexOf(mediaData));
						// 优先使用图片自带的topImgData
						if (mediaData.getTopImageData() == null) {
							mediaData.setTopImageData(topImageData);
						}
					}
				}
			}
		} else {
			for (int i = 0; i < currentData.size(); i++) {
				LuxuryImageData mediaData = currentData.get(i);
				// Null items are skipped but keep their index i, so later items still line up with
				// topImgList.
				if (mediaData != null && mediaData.getTopImageData() == null) {
					mediaData.setTopImageData(ServiceLocator.daoSession.getOrNull(tab.topImgList, i));
				}
			}
		}
	}


	/**
	 * Returns one LuxuryMediaData per URL, in order, pairing URL i with the topImgDataList entry
	 * that getOrNull gives for i.
	 */
	private List<LuxuryMediaData> convertToLuxuryImageDataList(List<String> imgUrlList, List<TopImageData> topImgDataList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrlList, topImgDataList}, this, changeQuickRedirect, false, 762, new Class[]{List.class, List.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}

		List<LuxuryMediaData> imgDataList = new ArrayList<>(imgUrlList.size());

		for (int i = 0; i < imgUrlList.size(); i++) {
			imgDataList.add(new LuxuryMediaData(ServiceLocator.daoSession.getOrNull(imgUrlList, i), ServiceLocator.daoSession.getOrNull(topImgDataList, i)));
		}

		return imgDataList;
	}

	/**
	 * Wraps each item, after its convertUrl call, in a MediaVo at the same index, so positions
	 * match mediaDataList. Videos become type 1 with their video form, text content type 4, and
	 * everything else type 0 pictures.
	 */
	@NonNull
	private static List<MediaVo> wrapMediaData(List<LuxuryMediaData> mediaDataList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaDataList}, null, changeQuickRedirect, true, 761, new Class[]{List.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		List<MediaVo> mediaVoList = new ArrayList<>(mediaDataList.size());
		for (LuxuryMediaData mediaData : mediaDataList) {

			mediaData.convertUrl();

			MediaVo mediaVo;
			if (mediaData.isVideo()) {
				mediaVo = new MediaVo(1, mediaData.asVideoVo());
			} else if (mediaData.isTextContent()) {
				mediaVo = new MediaVo(4, mediaData);

				mediaVo.setType(4);
				mediaVo.setContent(mediaData);
			} else {
				mediaVo = new MediaVo(0, mediaData);

				mediaVo.setPictureContent(mediaData);
			}

			mediaVoList.add(mediaVo);
		}
		return mediaVoList;
	}

	/**
	 * Bridge entry. All media and strip data are built here, but PreviewerSetup creates the
	 * previewer later. The request completes at once; later events go out through the same request
	 * via ResultCallback and onActivityResult.
	 */
	@BridgeMethodAnnotation2(param = BrowserLuxuryImagesParam.class)
	public void browserLuxuryImages(BridgeRequest<BrowserLuxuryImagesParam> request) {
		if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 758, new Class[]{BridgeRequest.class}, Void.TYPE).isSupported) {
			return;
		}
		BrowserLuxuryImagesParam param = request.param;
		boolean slideCallback = 1 == param.needSlideCallback;
		// 媒体数据-兼容新旧图片数据
		List<LuxuryMediaData> mediaDataList = new ArrayList<>();
		// 顶部图片条数据-兼容新旧顶部图片条数据
		ArrayList<TopImageData> topImgDataList = new ArrayList<>();
		// 多组顶部图片条-新顶部图片条数据
		List<LuxuryTabItemVo.NewTopImageData> newTopImageList = new ArrayList<>();
		// 传入对象处理成内部数据类
		extractMediaData(param.tabList.iterator(), mediaDataList, param, newTopImageList, topImgDataList);
		List<MediaVo> mediaVos = wrapMediaData(mediaDataList);

		PreviewerSetup previewerSetup = new PreviewerSetup(this, param, request, slideCallback, mediaVos, mediaDataList, topImgDataList, newTopImageList);

		FragmentActivity activity = getHostActivity();
		// 打开图片预览容器页，页面就绪后由previewerSetup添加预览Fragment
		if (!PatchProxy.proxy(new Object[]{activity, previewerSetup}, null, ImagePreviewerContainerActivity.changeQuickRedirect, true, 774, new Class[]{Context.class, ImagePreviewerContainerActivity.FragmentManagerCallback.class}, Void.TYPE).isSupported) {
			ImagePreviewerContainerActivity.Companion companion = ImagePreviewerContainerActivity.Companion;
			if (!PatchProxy.proxy(new Object[]{activity, previewerSetup}, companion, ImagePreviewerContainerActivity.changeQuickRedirect, false, 777, new Class[]{Context.class, ImagePreviewerContainerActivity.FragmentManagerCallback.class}, Void.TYPE).isSupported
					&& activity != null) {
				if (!PatchProxy.proxy(new Object[]{previewerSetup}, companion, ImagePreviewerContainerActivity.changeQuickRedirect, false, 776, new Class[]{ImagePreviewerContainerActivity.FragmentManagerCallback.class}, Void.TYPE).isSupported) {
					// A single static slot, so a second call made before the container reads it
					// replaces the earlier setup.
					ImagePreviewerContainerActivity.pendingCallback = previewerSetup;
				}
				activity.startActivity(new Intent(activity, ImagePreviewerContainerActivity.class));
				activity.overridePendingTransition(0, 0);
			}
		}
		request.complete();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Acts only for feedBackRequestCode with RESULT_OK and data, while the previewer view is
		// still alive. The extras must also carry the expected type string and result code 1; then
		// feedback is turned off on the pager and feedbackClickSubmit is reported through mReq.
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 764, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (requestCode == feedBackRequestCode && resultCode == Activity.RESULT_OK && data != null) {

			LuxuryLocalMediaView localMediaView = mWeakReference.get();

			if (localMediaView == null) {
				return;
			}

			String callbackFlag = "notifyResult_type";
			String resultFlag = "notifyResult_resultCode";

			Bundle result = data.getExtras();
			if (!"ued_baichuan_feedback".equals(result.getString(callbackFlag))) {
				return;
			}
			if (result.getInt(resultFlag) != 1) {
				return;
			}
			// 首次回调隐藏反馈icon
			if (!PatchProxy.proxy(new Object[]{Byte.valueOf((byte) 0)}, localMediaView, LuxuryLocalMediaView.changeQuickRedirect, false, 598, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
				LuxuryLocalMediaPager pager = localMediaView.mediaPager;
				if (pager != null) {
					pager.setFeedbackEnabled(false);
				}
			}

			if (this.mReq != null) {
				this.mReq.complete(0, "反馈回调", "callbackType", "feedbackClickSubmit");
			}
		}
	}

}
