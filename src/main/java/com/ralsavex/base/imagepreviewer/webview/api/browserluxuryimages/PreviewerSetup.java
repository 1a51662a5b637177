/*
 * Builds and shows the luxury media previewer once the container page supplies a fragment manager.
 * The ability captures its prepared lists and the request in a PreviewerSetup.
 * onFragmentManagerReady converts the tabs, fills a new LuxuryLocalMediaView and adds it over the
 * activity content with a back-stack entry. It then stores the request and view back on the
 * ability for onActivityResult, and wires a ResultCallback that sends view events to the page.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;

import webview.ability.BridgeRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Final fields fix one request's data; the untyped lists hold the MediaVo, LuxuryMediaData and
 * top-strip items in the order the ability built them.
 */
public class PreviewerSetup implements ImagePreviewerContainerActivity.FragmentManagerCallback {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final BrowserLuxuryImagesAbility ability;
	public final BrowserLuxuryImagesAbility.BrowserLuxuryImagesParam param;
	public final BridgeRequest request;
	public final boolean slideCallback;
	public final List mediaVos;
	public final List mediaData;
	public final ArrayList topImageList;
	public final List newTopImageList;


	public PreviewerSetup(
			BrowserLuxuryImagesAbility ability,
			BrowserLuxuryImagesAbility.BrowserLuxuryImagesParam param,
			BridgeRequest request,
			boolean slideCallback,
			List mediaVos,
			List mediaData,
			ArrayList topImageList,
			List newTopImageList
	) {
		this.ability = ability;
		this.param = param;
		this.request = request;
		this.slideCallback = slideCallback;
		this.mediaVos = mediaVos;
		this.mediaData = mediaData;
		this.topImageList = topImageList;
		this.newTopImageList = newTopImageList;
	}

	/**
	 * fm may be null; the view is then configured and remembered on the ability but never added.
	 */
	@Override
	public void onFragmentManagerReady(@Nullable FragmentManager fm) {
		if (PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 766, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null tabList leaves tabs null; null tabs are skipped, and each kept tab is a copy from
		// convertToImagePreviewer.
		List<LuxuryTabItemVo> tabs = null;
		if (this.param.tabList != null) {
			tabs = new ArrayList<>();
			for (LuxuryTabItemVo tab : this.param.tabList) {
				if (tab == null) {
					continue;
				}
				tabs.add(ability.convertToImagePreviewer(tab));
			}
		}

		ResultCallback resultCallback = new ResultCallback(this);

		// 回调触发需要，存储webview请求数据
		ability.mReq = request;

		LuxuryLocalMediaView fragment = new LuxuryLocalMediaView();

		fragment.selectionMode = "REVIEW_MODE";
		// Each guarded block stores values on the view and pushes them into mediaPager only when
		// the pager already exists.
		if (!PatchProxy.proxy(new Object[]{tabs}, fragment, LuxuryLocalMediaView.changeQuickRedirect, false, 636, new Class[]{List.class}, Void.TYPE).isSupported) {
			fragment.tabItems = tabs;
			LuxuryLocalMediaPager pager = fragment.mediaPager;
			if (pager != null) {
				pager.setLuxuryTabVo(tabs);
			}
		}

		int mediaCount = mediaVos.size();
		if (!PatchProxy.proxy(new Object[]{mediaVos, mediaVos, Integer.valueOf(mediaCount)}, fragment, LuxuryLocalMediaView.changeQuickRedirect, false, 589, new Class[]{List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
			fragment.size = mediaCount;
			// allMedia and selectedMedia are separate lists holding the same MediaVo items, so
			// adding or removing in one leaves the other unchanged; every item starts selected.
			ArrayList mediaList = new ArrayList<>();
			if (mediaVos != null) {
				mediaList.addAll(mediaVos);
			}
			ArrayList sourceMediaList = new ArrayList<>();
			if (mediaVos != null) {
				sourceMediaList.addAll(mediaVos);
			}
			fragment.allMedia = mediaList;
			fragment.selectedMedia = sourceMediaList;
			LuxuryLocalMediaPager pager = fragment.mediaPager;
			if (pager != null) {
				pager.setMode(fragment.selectionMode);
				fragment.mediaPager.updateMedia(fragment.allMedia, fragment.selectedMedia, fragment.size);
			}
		}

		fragment.headerTitle = param.goodsAddress;
		fragment.footerTitle = param.goodsNumber;
		// Example: selectedIndex 5 with 3 items, or -1, opens at item 0.
		int selectedIndex = param.selectedIndex;
		if (!PatchProxy.proxy(new Object[]{Integer.valueOf(selectedIndex)}, fragment, LuxuryLocalMediaView.changeQuickRedirect, false, 605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			// 越界时选中第一张
			if (selectedIndex >= 0 && selectedIndex < fragment.allMedia.size()) {
				fragment.firstPosition = selectedIndex;
			} else {
				fragment.firstPosition = 0;
			}
		}
		fragment.pageId = param.zpmPageId;
		fragment.viewInput = param.transform();
		fragment.mediaDataList = mediaData;
		fragment.topImageDataList = topImageList;
		fragment.topUiType = param.topImgUIType;
		fragment.templateType = param.templateType;
		fragment.indexUiType = param.indexUIType;
		fragment.newTopImageDataList = newTopImageList;
		fragment.jsSource = ability.getUrl();
		fragment.thumbnailUrl = param.isNeedWatermark;
		fragment.paramJson = param.paramJSON;
		// 图片预览界面的最大缩放倍数和最小缩放倍数相关设置
		float imageZoomMaxScale = param.imageZoomMax != null ? Math.max(1 , param.imageZoomMax) : 2.5f;
		float imageZoomMinScale = param.imageZoomMin != null && param.imageZoomMin > 0 ? param.imageZoomMin : 1.0f;
		// 设置最大值一定是大于最小值
		if (imageZoomMinScale > imageZoomMaxScale) {
			imageZoomMaxScale = imageZoomMinScale;
		}
		fragment.maxScale = imageZoomMaxScale;
		fragment.minScale = imageZoomMinScale;
		// 注册页面回调对象，接收前端回调
		fragment.listener = resultCallback;

		// 反馈点击注册页面请求码
		fragment.feedbackRequestCode = ability.feedBackRequestCode;

		// 反馈后跳转H5界面的宿主Fragment
		Fragment hostFragment = ability.getHostFragment();
		// Held weakly, so the previewer does not keep the web host fragment alive.
		if (!PatchProxy.proxy(new Object[]{hostFragment}, fragment, LuxuryLocalMediaView.changeQuickRedirect, false, 594, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
			fragment.feedbackJumpFragment = new WeakReference<>(hostFragment);
		}

		// 只添加一次预览Fragment
		if (!PatchProxy.proxy(new Object[]{fm}, fragment, LuxuryLocalMediaView.changeQuickRedirect, false, 585, new Class[]{FragmentManager.class}, Void.TYPE).isSupported
				&& fm != null && fragment.canShow) {
			// canShow is cleared before the transaction, so this view is added at most once;
			// commitAllowingStateLoss lets the add go through after the activity saved its state,
			// though a later restore will not include it.
			fragment.canShow = false;
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(android.R.id.content, fragment);
			transaction.addToBackStack("LuxuryLocalMediaView");
			transaction.commitAllowingStateLoss();
		}

		// Set even when the view was not added, so onActivityResult can still reach it.
		ability.mWeakReference = new WeakReference<>(fragment);
	}


}
