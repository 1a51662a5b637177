/*
 * Holds one tab's data for the luxury image previewer: its names, image URLs, grouped top images,
 * bottom tips, action buttons and feedback entry. It turns that data into tab titles for
 * LuxuryTabView through the TabItem interface. Image counts come from imgDataList when it has
 * entries and otherwise from imgList, so a title counts whichever list is filled. Several methods
 * begin with a PatchProxy call, and when that call's result isSupported, the result replaces the
 * normal body.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.TopImageData;

import app.service.ServiceLocator;

import java.util.List;

@Keep
public class LuxuryTabItemVo implements LuxuryTabView.TabItem{
	public static ChangeQuickRedirect changeQuickRedirect;

	public String tabName;
	public String imgTopTip;
	@Nullable
	public List<String> imgList;
	public List<NewTopImageData> newTopImgList;
	public List<TopImageData> topImgList;
	public List<BottomTip> bottomTips;
	public List<ActionButtonWithIndex> actionButtonWithIndex;
	public String name;
	public FeedBackVo feedBack;
	private List<LuxuryMediaData> imgDataList;
	public int originalLoadable;
	public ActionButton actionButton;
	/**
	 * -1 means the count has not been computed yet; getImageCount fills it on its first call and
	 * keeps it afterwards, so later changes to imgList leave it unchanged.
	 */
	private int imageCount = -1;

	@Keep
	public static class NewTopImageData {
		public String title;
		public List<TopImageData> topImgList;
	}

	@Keep
	public static class BottomTip {
		public static ChangeQuickRedirect changeQuickRedirect;
		public String text;
		public String isBold;

		public boolean isBold() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 719, new Class[]{}, Boolean.TYPE);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
			// Only the exact string "1" counts as bold, so null, "0" or "true" all give false.
			return "1".equals(isBold);
		}
	}

	@Keep
	public static class ActionButtonWithIndex extends ActionButton {
		public int imgIndex;
	}

	@Keep
	public static class ActionButton {
		public String text;
		public String jumpUrl;
	}

	@Keep
	public static class FeedBackVo {
		public static ChangeQuickRedirect changeQuickRedirect;

		private String text;

		private String jumpUrl;

		private String btnText;

		public String getBtnText() {
			return btnText;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public String getText() {
			return text;
		}
	}

	public int imgListSize() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 716, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		// Reads imgList on every call, unlike getImageCount, which keeps the first result.
		return ServiceLocator.listUtil.getSize(imgList);
	}

	public int getImageCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 715, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		if (imageCount < 0) {
			imageCount = ServiceLocator.listUtil.getSize(imgList);
		}
		return imageCount;
	}

	public boolean isOriginalLoadable() {
		// Only the value 1 enables original loading; 0 or any other number gives false.
		return originalLoadable == 1;
	}

	public List<LuxuryMediaData> getImgDataList() {
		return imgDataList;
	}

	@Override
	public String getTabName() {
		return tabName;
	}

	@Override
	public String getTitle() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 717, new Class[]{}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Falls back to name when stringUtil reports tabName as empty.
		String title = ServiceLocator.stringUtil.isEmpty(tabName, false) ? name : tabName;
		int size = ServiceLocator.listUtil.isEmpty(imgDataList) ? ServiceLocator.listUtil.getSize(imgList) : ServiceLocator.listUtil.getSize(imgDataList);
		// For example, tabName "Bag" with three entries in imgDataList gives "Bag(3)".
		title = title + "(" + size + ")";
		return title;
	}

	public String getTitleWithPageNum(int page) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 718, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		String title = ServiceLocator.stringUtil.isEmpty(tabName, false) ? name : tabName;
		int size = ServiceLocator.listUtil.isEmpty(imgDataList) ? ServiceLocator.listUtil.getSize(imgList) : ServiceLocator.listUtil.getSize(imgDataList);
		// page is printed exactly as passed, with no offset, so page 2 with five images gives
		// "Bag(2/5)"; the title and count follow the same rule as getTitle.
		title = title + "(" + page + "/" + size + ")";
		return title;
	}
}
