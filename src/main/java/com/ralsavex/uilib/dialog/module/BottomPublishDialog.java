/*
 * Shows a bottom dialog made of an optional flipping title line, a text body, a sized top image, a
 * full-width content image and up to two configurable buttons. The host creates it with a
 * BottomPublishDialogParams, calls initViews to build the view holder, then bindData to fill each
 * section in turn. Title pages come from the nested MarqueeAdapter, which calls back into the
 * dialog through MarqueeCallback when a page with a link is tapped. Button taps and link taps post
 * an event code with the params, then dismiss the dialog or navigate through jumpToUrl. Nearly
 * every method first asks PatchProxy whether the call is handled elsewhere and returns early when
 * it is.
 */
package com.ralsavex.uilib.dialog.module;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.view.RoundTextView;

import app.service.ServiceLocator;
import app.router.RouteBusFactory;
import app.service.ServiceRegistry;
import app.common.uilib.AnimIds;
import app.common.uilib.LayoutIds;
import app.common.uilib.ViewIds;
import app.dialog.base.BaseDialog;
import app.dialog.base.BaseDialog2;
import app.dialog.registry.DialogArgs;
import app.common.uilib.util.ImageInfoReporter;
import image.display.ImageLoadHelper;
import app.log.Logger;

import java.util.List;

/**
 * 底部发布弹窗，标题为跑马灯样式
 */
public class BottomPublishDialog extends BaseDialog2<BottomPublishDialog.BottomPublishDialogParams> {

	/**
	 * Passed to every PatchProxy.proxy check in the outer class; the nested classes each keep
	 * their own field of the same name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Built once per view in initViews and used by bindData to find views by id and set their
	 * text, color, visibility and listeners.
	 */
	public ImageInfoReporter holder;
	/**
	 * Assigned only when bindData finds a title to show, so it stays null when the title container
	 * is hidden; onPause and onStart check for null for that reason.
	 */
	public AdapterViewFlipper titleFlipper;

	/**
	 * Static helper that takes the dialog explicitly so the anonymous listeners can share it.
	 * Navigation runs before dismissDialog so it still uses the dialog's context, and a second
	 * PatchProxy check on the dialog can skip both steps.
	 */
	public static void jumpToUrl(BottomPublishDialog dialog, String url) {
		if (PatchProxy.proxy(new Object[]{dialog, url}, null, changeQuickRedirect, true, 15111, new Class[]{BottomPublishDialog.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!PatchProxy.proxy(new Object[]{url}, dialog, changeQuickRedirect, false, 15109, new Class[]{String.class}, Void.TYPE).isSupported) {
			RouteBusFactory.fromUrl(url).navigate(dialog.context);
			dialog.dismissDialog();
		}
	}

	/**
	 * Stops the title animation while the dialog is paused; the isFlipping check avoids stopping a
	 * flipper that is not running.
	 */
	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15107, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (titleFlipper != null && titleFlipper.isFlipping()) {
			titleFlipper.stopFlipping();
		}
	}

	/**
	 * Restarts the title animation when the dialog starts again, but only if bindData has created
	 * the flipper.
	 */
	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15106, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (titleFlipper != null && !titleFlipper.isFlipping()) {
			titleFlipper.startFlipping();
		}
	}

	/**
	 * The layout must contain every view id used in bindData, including the flipper and the two
	 * RoundTextView buttons.
	 */
	@Override
	public int getLayoutId() {
		return LayoutIds.bottom_publish_dialog_layout;
	}

	@Override
	public void initViews(BaseDialog<BottomPublishDialogParams> dialog, @NonNull View view) {
		if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 15105, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		// bindData uses holder without a null check, so it relies on this method having run
		// first.
		holder = new ImageInfoReporter(view);
	}

	/**
	 * Fills the sections top to bottom: title, content text, top image, content image, then
	 * buttons; the early returns for missing params skip all of them.
	 */
	@Override
	public void bindData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15108, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// bindData draws nothing when the params or their data are missing.
		final DialogArgs<BottomPublishDialogParams> info = this.args;
		if (info == null) {
			return;
		}
		final BottomPublishDialogParams data = info.data;
		if (data == null) {
			return;
		}

		// 跑马灯样式
		final String singleTitle = data.getTitle();
		final String jumpUrl = data.getTitleJumpUrl();
		final List<String> titleList = data.getTitleList();
		// The title area is hidden only when both sources are empty: a null title with a list of
		// two entries still shows two pages, and a single title with a null list shows one page.
		if (ServiceRegistry.getJsonHelper().isEmpty(singleTitle) && ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
			holder.setVisible(ViewIds.af_bottom_publish_dialog_layout_title_container, false);
		} else {
			holder.setVisible(ViewIds.af_bottom_publish_dialog_layout_title_container, true);
			// The title container id is cast straight to AdapterViewFlipper, so the layout must
			// use that view type for it.
			titleFlipper = (AdapterViewFlipper) holder.getView(ViewIds.af_bottom_publish_dialog_layout_title_container);
			MarqueeAdapter adapter = new MarqueeAdapter();
			titleFlipper.setAdapter(adapter);
			List<String> titles = data.getTitleList();
			// The adapter's fields are set under its own PatchProxy check, then
			// notifyDataSetChanged makes the already attached flipper recount and rebuild its
			// pages.
			if (!PatchProxy.proxy(new Object[]{titles, jumpUrl, singleTitle}, adapter, MarqueeAdapter.changeQuickRedirect, false, 15122, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
				adapter.titleList = titles;
				adapter.titleJumpUrl = jumpUrl;
				adapter.title = singleTitle;
				adapter.notifyDataSetChanged();
			}
			// A tap on a linked title page posts event 1003 with the params, then opens the title
			// link and closes the dialog.
			adapter.callback = new MarqueeCallback() {
				@Override
				public void jump(final int position) {
					if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 15118, new Class[]{int.class}, Void.TYPE).isSupported) {
						return;
					}
					post(1003, data);
					jumpToUrl(BottomPublishDialog.this, jumpUrl);
				}
			};
			titleFlipper.setInAnimation(holder.getContext(), AnimIds.marquee_fade_in);
			titleFlipper.setOutAnimation(holder.getContext(), AnimIds.marquee_fade_out);
			titleFlipper.setAutoStart(true);
			// Each page stays for 3000 ms; setAutoStart also restarts flipping when the view is
			// attached to a window, besides the explicit startFlipping call.
			titleFlipper.setFlipInterval(3000);
			titleFlipper.startFlipping();
		}

		holder.setText(ViewIds.tv_bottom_publish_dialog_layout_content, data.getContent());

		// 顶部图
		int imgWidth = ServiceRegistry.getNumberParser().parseInt(data.getImgWidth());
		int imgHeight = ServiceRegistry.getNumberParser().parseInt(data.getImgHeight());
		if (imgWidth > 0 && imgHeight > 0) {
			final View imgTopPic = holder.getView(ViewIds.img_bottom_publish_dialog_layout_top_pic);
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgTopPic.getLayoutParams();
			layoutParams.width = imgWidth;
			layoutParams.height = imgHeight;
			imgTopPic.setLayoutParams(layoutParams);
		}
		String topPic = data.getTopPic();
		// The top image is loaded through two nested PatchProxy checks on the holder;
		// convertImageUrl is called with 0 for both images in this class.
		if (!PatchProxy.proxy(new Object[]{new Integer(ViewIds.img_bottom_publish_dialog_layout_top_pic), topPic}, holder, ImageInfoReporter.changeQuickRedirect, false, 16792, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
			SimpleDraweeView topPicView = (SimpleDraweeView) holder.getView(ViewIds.img_bottom_publish_dialog_layout_top_pic);
			if (!PatchProxy.proxy(new Object[]{topPicView, topPic}, holder, ImageInfoReporter.changeQuickRedirect, false, 16793, new Class[]{SimpleDraweeView.class, String.class}, Void.TYPE).isSupported) {
				ImageLoadHelper.setImageUrl(topPicView, ImageLoadHelper.convertImageUrl(topPic, 0));
			}
		}

		// 中间信息
		final ZZSimpleDraweeView imgDialogContentPic = (ZZSimpleDraweeView) holder.getView(ViewIds.img_bottom_publish_dialog_layout_content_pic);
		// The content image is made as wide as the screen minus 21 dp on each side; on a 1080 px
		// screen at density 3 that is 1080 - 63 - 63 = 954 px.
		ViewGroup.LayoutParams layoutParams = imgDialogContentPic.getLayoutParams();
		if (layoutParams != null) {
			int width = ServiceLocator.display.getScreenWidth();  // 屏幕宽度
			int leftCompWidth = ServiceLocator.density.dp2px(21.0F);             // 左边组件宽度
			int rightCompWidth = ServiceLocator.density.dp2px(21.0F);            // 右边组件宽度
			layoutParams.width = width - leftCompWidth - rightCompWidth;
		}
		String pic = data.getContentPic();
		// An empty content picture hides the image view entirely instead of leaving a blank slot.
		if (!ServiceRegistry.getJsonHelper().isEmpty(pic)) {
			holder.setVisible(ViewIds.img_bottom_publish_dialog_layout_content_pic, true);
			ImageLoadHelper.setUrlWithAutoPlayListener(imgDialogContentPic, ImageLoadHelper.convertImageUrl(pic, 0));
		} else {
			holder.setVisible(ViewIds.img_bottom_publish_dialog_layout_content_pic, false);
		}

		// 底部按钮
		final List<BottomPublishDialogParams.Buttons> buttons = data.getButtons();
		// With no buttons, both are hidden. The return ends bindData, which is safe only
		// because the buttons are the last section.
		if (ServiceRegistry.getCollectionUtils().isEmpty(buttons)) {
			holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button1, false);
			holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button2, false);
			Logger.log("buttons == null");
			return;
		}

		// Only one or two buttons are handled; a list of three or more matches no case, so neither
		// button's visibility, text or listener is changed.
		switch (buttons.size()) {
			case 1:
				// 只有1个时，显示按钮1，隐藏按钮2
				holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button1, true);
				holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button2, false);
				final BottomPublishDialogParams.Buttons b = buttons.get(0);
				// Colors, text and radius all come from strings in the params; the radius string
				// is parsed as a dp count and converted to pixels.
				holder.setBackgroundColor(ViewIds.tv_bottom_publish_dialog_layout_button1, b.getButtonColor());
				holder.setText(ViewIds.tv_bottom_publish_dialog_layout_button1, b.getButtonText());
				holder.setTextColor(ViewIds.tv_bottom_publish_dialog_layout_button1, b.getTextColor());
				RoundTextView btn1 = (RoundTextView) holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button1);
				btn1.setRoundLayoutRadius(ServiceRegistry.getDimensionConverter().dp2px(ServiceRegistry.getNumberParser().parseInt(b.getCircle())));
				holder.setOnClickListener(ViewIds.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v);
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15119, new Class[]{View.class}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						AutoTrackClick.INSTANCE.autoTrackOnClick(v);
						// The button type picks the action: "close" posts 1000 and dismisses,
						// "jump" posts 1001 and navigates to the button's link, and any other
						// value, null included, only records the tracked click.
						if ("close".equals(b.getButtonType())) {
							post(1000, data);
							BottomPublishDialog.this.dismissDialog();
						} else if ("jump".equals(b.getButtonType())) {
							post(1001, data);
							jumpToUrl(BottomPublishDialog.this, b.getJumpUrl());
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				break;
			case 2:
				// 有2个时，显示按钮1、按钮2
				holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button1, true);
				holder.setVisible(ViewIds.tv_bottom_publish_dialog_layout_button2, true);
				final BottomPublishDialogParams.Buttons b1 = buttons.get(0);
				holder.setBackgroundColor(ViewIds.tv_bottom_publish_dialog_layout_button1, b1.getButtonColor());
				final BottomPublishDialogParams.Buttons b2 = buttons.get(1);
				holder.setBackgroundColor(ViewIds.tv_bottom_publish_dialog_layout_button2, b2.getButtonColor());
				holder.setText(ViewIds.tv_bottom_publish_dialog_layout_button1, b1.getButtonText());
				holder.setText(ViewIds.tv_bottom_publish_dialog_layout_button2, b2.getButtonText());
				holder.setTextColor(ViewIds.tv_bottom_publish_dialog_layout_button1, b1.getTextColor());
				holder.setTextColor(ViewIds.tv_bottom_publish_dialog_layout_button2, b2.getTextColor());

				RoundTextView btn1_1 = (RoundTextView) holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button1);
				btn1_1.setRoundLayoutRadius(ServiceRegistry.getDimensionConverter().dp2px(ServiceRegistry.getNumberParser().parseInt(b1.getCircle())));
				RoundTextView btn2_1 = (RoundTextView) holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button2);
				btn2_1.setRoundLayoutRadius(ServiceRegistry.getDimensionConverter().dp2px(ServiceRegistry.getNumberParser().parseInt(b2.getCircle())));

				// The first button of a pair behaves exactly like the single button, using the
				// same event codes.
				holder.setOnClickListener(ViewIds.tv_bottom_publish_dialog_layout_button1, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v);
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15120, new Class[]{View.class}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						AutoTrackClick.INSTANCE.autoTrackOnClick(v);
						if ("close".equals(b1.getButtonType())) {
							post(1000, data);
							BottomPublishDialog.this.dismissDialog();
						} else if ("jump".equals(b1.getButtonType())) {
							post(1001, data);
							jumpToUrl(BottomPublishDialog.this, b1.getJumpUrl());
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});
				holder.setOnClickListener(ViewIds.tv_bottom_publish_dialog_layout_button2, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v);
						if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15121, new Class[]{View.class}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onClickEventExit();
							return;
						}
						AutoTrackClick.INSTANCE.autoTrackOnClick(v);
						if ("close".equals(b2.getButtonType())) {
							post(1000, data);
							BottomPublishDialog.this.dismissDialog();
						} else if ("jump".equals(b2.getButtonType())) {
							// The second button's jump posts 1002 rather than 1001, so the two
							// buttons can be told apart in the posted event; its close still posts
							// 1000.
							post(1002, data);
							jumpToUrl(BottomPublishDialog.this, b2.getJumpUrl());
						}
						NBSActionInstrumentation.onClickEventExit();
					}
				});

				// Proportions become ConstraintLayout horizontal weights for the two buttons; "1"
				// and "2" make the second button twice as wide as the first. Both must be zero or
				// more, otherwise the layout's weights are kept.
				int weight1 = ServiceRegistry.getNumberParser().parseInt(b1.getProportion());
				int weight2 = ServiceRegistry.getNumberParser().parseInt(b2.getProportion());
				if (weight1 >= 0 && weight2 >= 0) {
					ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button1).getLayoutParams();
					lp1.horizontalWeight = weight1;
					holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button1).setLayoutParams(lp1);

					ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button2).getLayoutParams();
					lp2.horizontalWeight = weight2;
					holder.getView(ViewIds.tv_bottom_publish_dialog_layout_button2).setLayoutParams(lp2);
				}
				break;
		}
	}

	/**
	 * Lets the adapter report a tap on a linked title page without holding a reference to the
	 * dialog.
	 */
	public interface MarqueeCallback {
		void jump(int position);
	}

	/**
	 * Supplies the flipper's pages: one per entry of titleList, or a single page showing title
	 * when the list is empty. Only the single-title page can carry a link.
	 */
	public static class MarqueeAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		public List<String> titleList;
		public String title;
		public String titleJumpUrl;

		public MarqueeCallback callback;

		@Override
		public int getCount() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15123, new Class[0], Integer.TYPE);
			if (proxy.isSupported) {
				return (Integer) proxy.result;
			}
			if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
				return titleList.size();
			}
			return 1;
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 15124, new Class[]{int.class}, Object.class);
			if (proxy.isSupported) {
				return proxy.result;
			}
			if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
				return titleList.get(position);
			}
			return title;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 15125, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (proxy.isSupported) {
				return (View) proxy.result;
			}
			ImageInfoReporter holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.uilib_item_dialog_marquee, parent, false);
				holder = new ImageInfoReporter(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ImageInfoReporter) convertView.getTag();
			}
			final String text;
			if (!ServiceRegistry.getCollectionUtils().isEmpty(titleList)) {
				// Empty list entries are shown as an empty string so the replace and HTML steps
				// below never see null.
				text = ServiceRegistry.getJsonHelper().isEmpty(titleList.get(position)) ? "" : titleList.get(position);
				// In list mode the jump arrow is always hidden and no click listener is set, so
				// list pages cannot open the link.
				holder.setVisible(ViewIds.img_item_dialog_layout_marquee_jump, false);
			} else {
				text = ServiceRegistry.getJsonHelper().isEmpty(title) ? "" : title;
				if (!ServiceRegistry.getJsonHelper().isEmpty(titleJumpUrl)) {
					holder.setVisible(ViewIds.img_item_dialog_layout_marquee_jump, true);
					// The callback is read when the page is bound, not when it is assigned. A page
					// bound before bindData sets the callback gets no listener.
					if (callback != null) {
						View.OnClickListener jumpListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSActionInstrumentation.onClickEventEnter(v);
								if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15126, new Class[]{View.class}, Void.TYPE).isSupported) {
									NBSActionInstrumentation.onClickEventExit();
									return;
								}
								AutoTrackClick.INSTANCE.autoTrackOnClick(v);
								callback.jump(position);
								NBSActionInstrumentation.onClickEventExit();
							}
						};
						// The listener is set on the whole page view, not just the arrow, and only
						// under the holder's own PatchProxy check.
						if (!PatchProxy.proxy(new Object[]{convertView, jumpListener}, holder, ImageInfoReporter.changeQuickRedirect, false, 16791, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
							convertView.setOnClickListener(jumpListener);
						}
					}
				} else {
					holder.setVisible(ViewIds.img_item_dialog_layout_marquee_jump, false);
				}
			}
			// 全角人民币符号替换为半角
			holder.setText(ViewIds.tv_item_dialog_layout_marquee_title, Html.fromHtml(text.replace('￥','¥')));

			return convertView;
		}
	}

	@Keep
	public static class BottomPublishDialogParams {
		public static ChangeQuickRedirect changeQuickRedirect;

		private CharSequence content;
		private String topPic;
		private String imgWidth;
		private String imgHeight;
		private String contentPic;
		private String notifyImgUrl;
		private String title;
		private String titleJumpUrl;
		private List<String> titleList;
		private List<Buttons> buttons;

		public List<Buttons> getButtons() {
			return buttons;
		}

		public CharSequence getContent() {
			return content;
		}

		public String getContentPic() {
			return contentPic;
		}

		public String getImgHeight() {
			return imgHeight;
		}

		public String getImgWidth() {
			return imgWidth;
		}

		public String getNotifyImgUrl() {
			return notifyImgUrl;
		}

		public String getTitle() {
			return title;
		}

		public String getTitleJumpUrl() {
			return titleJumpUrl;
		}

		public List<String> getTitleList() {
			return titleList;
		}

		public String getTopPic() {
			return topPic;
		}

		public void setButtons(List<Buttons> buttons) {
			this.buttons = buttons;
		}

		public void setContent(CharSequence content) {
			this.content = content;
		}

		public void setContentPic(String contentPic) {
			this.contentPic = contentPic;
		}

		public void setImgHeight(String imgHeight) {
			this.imgHeight = imgHeight;
		}

		public void setImgWidth(String imgWidth) {
			this.imgWidth = imgWidth;
		}

		public void setNotifyImgUrl(String notifyImgUrl) {
			this.notifyImgUrl = notifyImgUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleJumpUrl(String titleJumpUrl) {
			this.titleJumpUrl = titleJumpUrl;
		}

		public void setTitleList(List<String> titleList) {
			this.titleList = titleList;
		}

		public void setTopPic(String topPic) {
			this.topPic = topPic;
		}

		@Keep
		public static class Buttons {
			public static ChangeQuickRedirect changeQuickRedirect;
			private String buttonColor;
			private String buttonText;
			private String buttonType;
			private String circle;
			private String jumpUrl;
			private String proportion;
			private String textColor;

			public String getButtonColor() {
				return buttonColor;
			}

			public String getButtonText() {
				return buttonText;
			}

			public String getButtonType() {
				return buttonType;
			}

			public String getCircle() {
				return circle;
			}

			public String getJumpUrl() {
				return jumpUrl;
			}

			public String getProportion() {
				return proportion;
			}

			public String getTextColor() {
				return textColor;
			}

			public void setButtonColor(String buttonColor) {
				this.buttonColor = buttonColor;
			}

			public void setButtonText(String buttonText) {
				this.buttonText = buttonText;
			}

			public void setButtonType(String buttonType) {
				this.buttonType = buttonType;
			}

			public void setCircle(String circle) {
				this.circle = circle;
			}

			public void setJumpUrl(String jumpUrl) {
				this.jumpUrl = jumpUrl;
			}

			public void setProportion(String proportion) {
				this.proportion = proportion;
			}

			public void setTextColor(String textColor) {
				this.textColor = textColor;
			}
		}
	}
}
