package app.share.clipboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.GridItemDecoration;
import com.ralsavex.base.page.base.BaseRecyclerViewHolder;
import com.ralsavex.base.share.adapter.PersonalShareChannelAdapter;
import com.ralsavex.uilib.common.ZZRecyclerView;
import com.ralsavex.uilib.image.ZZImageView;
import com.ralsavex.zpm.ZPMManager;

import app.core.base.R;
import app.share.callback.ShareChannel;
import app.share.page.PageShareHandler;
import app.core.base.share.model.ShareChannelItem;
import app.core.base.share.model.ShareParams;
import app.share.util.ShareUtils;
import app.core.base.ui.view.ViewFinder;
import app.service.ServiceRegistry;
import app.trace.AbTestGroups;
import app.trace.LegoReporter;
import app.trace.PageParams;
import view.tracking.ClickTracker;
import view.tracking.ViewPageUtilsKt;
import app.service.StringUtil;
import app.service.ServiceLocator;
import app.service.ResUtils;
import app.dialog.event.PictureEvent;
import app.dialog.base.BaseDialog;
import app.dialog.base.BaseEventListener;
import app.dialog.base.DialogBuilder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.analytics.AnalyticsReporter;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Share sheet showing the poster image above a grid of channels. Channel items reach this class
 * through the adapter's itemListener. Clicks on cancel and edit arrive through onClick.
 */
@NBSInstrumented
public class PosterShareDialog extends BaseShareDialog implements BaseRecyclerViewHolder.ItemListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public ViewFinder viewFinder;
	/**
	 * 分享渠道列表适配器
	 */
	public PersonalShareChannelAdapter channelAdapter;

	/**
	 * 海报图片
	 */
	public ZZImageView posterImage;

	/**
	 * 编辑按钮
	 */
	public TextView editGoodsButton;

	/**
	 * Defaults stay in force when args carry no share data; shareType is reported as "type" and
	 * sent on to the edit dialog as "from".
	 */
	public String shareType = "2";
	public String isCustom = "0";
	public String posterType = "unknown";
	public String pageSource = "";

	/**
	 * 分享到微信好友
	 */
	@Override
	public void shareToWeixin() {
		// When a loaded Robust patch claims this method, its result replaces the body and nothing
		// below runs.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2529, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "SHARELOGGERKEYWEIXIN", "type", shareType, "isCustom", isCustom);
		shareTo(ShareChannel.WEIXIN);
	}

	/**
	 * 分享到微信朋友圈
	 */
	@Override
	public void shareToWeixinZone() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2530, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "SHARELOGGERKEYPENGYOUQUAN", "type", shareType, "isCustom", isCustom);
		shareTo(ShareChannel.WEIXIN_ZONE);
	}

	/**
	 * 分享到微博好友
	 */
	@Override
	public void shareToWeibo() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2531, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "SHARELOGGERKEYSINA", "type", shareType, "isCustom", isCustom);
		shareToWithLog(ShareChannel.SINA_WEIBO);
	}

	/**
	 * 分享到指定渠道，并记录非 BaseActivity 的提示日志
	 */
	private void shareToWithLog(ShareChannel shareChannel) {
		if (PatchProxy.proxy(new Object[]{shareChannel}, this, changeQuickRedirect, false, 2533, new Class[]{ShareChannel.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean isBaseActivity = context instanceof BaseActivity;
		shareTo(shareChannel);
		Logger.error("Please use baseActivity eg: content instanceof  baseActivity");
	}

	public final void shareTo(ShareChannel shareChannel) {
		if (PatchProxy.proxy(new Object[]{shareChannel}, this, changeQuickRedirect, false, 2532, new Class[]{ShareChannel.class}, Void.TYPE).isSupported) {
			return;
		}
		// The handler logs before the null check, so it still logs when there are no share params.
		PageShareHandler pageShareHandler = getPageShareHandler();
		if (pageShareHandler != null) {
			pageShareHandler.logWeixinShare(getShareParams());
		}
		if (getShareParams() == null) {
			return;
		}
		// The channel is set before reportParamError so the report sees the chosen channel. With
		// null params the dialog is not dismissed.
		getShareParams().channel = shareChannel;
		ShareUtils.reportParamError(getShareParams(), getPageShareHandler());
		dismiss();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, 2523, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		initListener();
	}

	/**
	 * 初始化点击事件
	 */
	private void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2524, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Needs channelAdapter and viewFinder from initViews; if they are not created yet this
		// throws.
		channelAdapter.itemListener = this;
		viewFinder.setOnClickListener(R.id.tv_poster_share_layout_cancel, this);
		viewFinder.setOnClickListener(R.id.tv_edit_goods_share, this);
	}

	@Override
	public void onBindItem(BaseRecyclerViewHolder baseRecyclerViewHolder, int pos, Object item, Object payload) {
		if (PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(pos), item, payload}, this, changeQuickRedirect, false, 2537, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		ShareChannelItem shareChannelItem = (ShareChannelItem) item;
		// A second patch hook covers the typed overload; both must decline before the switch runs.
		if (PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(pos), shareChannelItem, payload}, this, changeQuickRedirect, false, 2527, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, ShareChannelItem.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		String shareText = "";
		// Channels not listed leave shareText empty but are still tracked below.
		switch (shareChannelItem.channel) {
			case WEIXIN:
				shareText = "微信好友";
				shareToWeixin();
				break;
			case WEIXIN_ZONE:
				shareText = "朋友圈";
				shareToWeixinZone();
				break;
			case SINA_WEIBO:
				shareText = "微博";
				shareToWeibo();
				break;
			case SAVE_PIC:
				shareText = "保存图片";
				reportShareDownloadClicked();
				break;
		}


		//打点
		String posIndex = pos + "";
		ClickTracker.INSTANCE.trackPopupClick(context, "pagePosterShare", posterType, pos+1, shareText);
		onPicShareItemClick(posIndex, shareText);
	}

	@Override
	public void onItemPayload(BaseRecyclerViewHolder baseRecyclerViewHolder, int pos, Object item, Object payload) {
		if (PatchProxy.proxy(new Object[]{baseRecyclerViewHolder, new Integer(pos), item, payload}, this, changeQuickRedirect, false, 2536, new Class[]{BaseRecyclerViewHolder.class, Integer.TYPE, Object.class, Object.class}, Void.TYPE).isSupported) {
			return;
		}
		ShareChannelItem shareChannelItem = (ShareChannelItem) item;
	}

	@Override
	public void onClick(View view) {
		// Every exit, including the patched early return, must call onClickEventExit to pair with
		// this enter.
		NBSActionInstrumentation.onClickEventEnter(view);
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2526, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		int viewId = view.getId();
		if (viewId == R.id.tv_poster_share_layout_cancel) {
			dismiss();
			LegoReporter.INSTANCE.reportParams("clickClose", pageSource, "sortId", "0", "sectionId", "747", "popupname", "分享海报");
			ClickTracker.INSTANCE.trackPopupClick(context, "pagePosterShare", posterType, 0, "取消");
		} else if (viewId == R.id.tv_edit_goods_share) {
			dismiss();
			// 上报埋点
			AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "postPosterCustomClick", "type", shareType);
			LegoReporter.INSTANCE.reportParams("PopupClick", pageSource, "sectionId", "747", "sortId", "0", "sortName", "重新选择列表商品", "popupname", "分享海报");

			ShareParams shareParams = null;
			// args may be null here, so the edit dialog can receive null data.
			if (args != null && args.data != null) {
				shareParams = args.data;
			}

			// The edit dialog needs the support fragment manager, so only a BaseActivity context
			// opens it. Otherwise the click only dismisses and reports.
			if (context instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) context;
				DialogBuilder dialogBuilder = DialogBuilder.create();
				dialogBuilder.type = "posterEditShareDialog";
				DialogConfig dialogConfig = new DialogConfig();
				dialogConfig.themeRes = 7;
				dialogConfig.dimBackground = true;
				dialogConfig.cancelable = true;
				dialogBuilder.config = dialogConfig;
				DialogArgs<ShareParams> dialogArgs = new DialogArgs<>();
				dialogArgs.data = shareParams;
				// "from" carries shareType on to the edit dialog.
				dialogBuilder.args = dialogArgs.putArg("from", shareType);
				dialogBuilder.listener = new BaseEventListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onEvent(PictureEvent pictureEvent) {
						if (PatchProxy.proxy(new Object[]{pictureEvent}, this, changeQuickRedirect, false, 2540, new Class[]{PictureEvent.class}, Void.TYPE).isSupported) {
							;
						}
					}
				};
				dialogBuilder.show(baseActivity.getSupportFragmentManager());
			}
		}

		NBSActionInstrumentation.onClickEventExit();
	}

	private void reportShareDownloadClicked() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2534, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Saving the picture only reports and dismisses here; no share channel is set.
		AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "shareDownloadClicked", "type", shareType, "isCustom", isCustom);
		boolean isBaseActivity = context instanceof BaseActivity;
		Logger.error("Please use baseActivity eg: content instanceof  baseActivity");
		dismiss();
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_poster_share;
	}

	@Override
	public void initViews(BaseDialog dialog, @NonNull View rootView) {
		if (PatchProxy.proxy(new Object[]{dialog, rootView}, this, changeQuickRedirect, false, 2522, new Class[]{BaseDialog.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		viewFinder = new ViewFinder(rootView);
		ZZRecyclerView channelContainer = (ZZRecyclerView) viewFinder.findView(R.id.rec_poster_share_layout_channel_container);
		channelContainer.setHasFixedSize(true);
		// Four columns hold the four default channels in one row.
		channelContainer.setLayoutManager(new GridLayoutManager(context, 4));
		// Item spacing is 12 units converted to pixels.
		channelContainer.addItemDecoration(new GridItemDecoration(ServiceRegistry.getDimensionConverter().toPixels(12.0F)));
		channelAdapter = new PersonalShareChannelAdapter(context, R.layout.item_personal_share_dialog);
		channelContainer.setAdapter(channelAdapter);

		posterImage = (ZZImageView) viewFinder.findView(R.id.iv_poster_share);
		editGoodsButton = (TextView) viewFinder.findView(R.id.tv_edit_goods_share);
	}

	@Override
	public void loadShareChannels() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 个人分享渠道列表
		List<ShareChannelItem> channelItems;
		// A patch can supply the whole channel list in place of the defaults.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, ShareChannelItem.changeQuickRedirect, true, 2642, new Class[0], List.class);
		if (proxyResult.isSupported) {
			channelItems = (List<ShareChannelItem>) proxyResult.result;
		} else {
			channelItems = new ArrayList<>();
			channelItems.add(new ShareChannelItem(ShareChannel.SAVE_PIC, "保存图片", R.drawable.icon_download));
			channelItems.add(new ShareChannelItem(ShareChannel.WEIXIN, "微信好友", R.drawable.icon_weixin));
			channelItems.add(new ShareChannelItem(ShareChannel.WEIXIN_ZONE, "朋友圈", R.drawable.icon_pengyouquan));
			channelItems.add(new ShareChannelItem(ShareChannel.SINA_WEIBO, "微博", R.drawable.icon_weibo));
		}
		channelAdapter.setData(channelItems);

		// Without share data the rest is skipped. shareType, isCustom, posterType and pageSource
		// keep their defaults, the edit button keeps its layout visibility, and no exposure is
		// reported.
		if (args.data == null) {
			return;
		}

		if (!((StringUtil) ServiceLocator.featureSwitch).isEmpty(args.getArg("from"), true)) {
			shareType = args.getArg("from");
		}

		// pageSource precedence: "flutter_pub_list" overrides both branches. This must run after
		// shareType is read from args.
		Activity activity = ZPMManager.INSTANCE.getTopActivity();
		if (activity != null && "ZZFlutterActivity".equals(activity.getClass().getSimpleName())) {
			pageSource = "A1011";
		} else {
			pageSource = ViewPageUtilsKt.getPageId(context);
		}
		if (shareType.equals("flutter_pub_list")) {
			pageSource = "U1062";
		}
		// Sent only after pageSource is resolved, so the show event carries the final value.
		LegoReporter legoReporter = LegoReporter.INSTANCE;
		legoReporter.reportParams("PopupShow", pageSource, "sectionId", "747", "popupname", "分享海报");

		if (!((StringUtil) ServiceLocator.featureSwitch).isEmpty(args.getArg("type"), true)) {
			isCustom = args.getArg("type");
		}
		if (!((StringUtil) ServiceLocator.featureSwitch).isEmpty(args.getArg("poster_type"), true)) {
			posterType = args.getArg("poster_type");
		}

		// Once share data is present the edit button is always hidden.
		editGoodsButton.setVisibility(View.GONE);

		AnalyticsReporter.report(((ResUtils) ServiceLocator.storageDirs).getContext(), "pagePosterShare", "posterShareDialogShow", "type", shareType);

		// 弹窗曝光上报
		ClickTracker clickTracker = ClickTracker.INSTANCE;
		Context pageContext = context;
		String popupType = posterType;
		// Three patch hooks guard ClickTracker overloads. The manual exposure below runs only when
		// none of them claims the call.
		if (!PatchProxy.proxy(new Object[]{pageContext, "pagePosterShare", popupType}, clickTracker, ClickTracker.changeQuickRedirect, false, 18147, new Class[]{Object.class, String.class, String.class}, Void.TYPE).isSupported
				&& !PatchProxy.proxy(new Object[]{clickTracker, pageContext, "pagePosterShare", popupType, null, null, null, new Integer(56), null}, null, ClickTracker.changeQuickRedirect, true, 18113, new Class[]{ClickTracker.class, Object.class, String.class, String.class, Map.class, String.class, AbTestGroups.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported
				&& !PatchProxy.proxy(new Object[]{pageContext, "pagePosterShare", popupType, null, null, null}, clickTracker, ClickTracker.changeQuickRedirect, false, 18112, new Class[]{Object.class, String.class, String.class, Map.class, String.class, AbTestGroups.class}, Void.TYPE).isSupported) {
			Map<String, String> params = MapsKt.mutableMapOf(TuplesKt.to("popupname", "pagePosterShare"), TuplesKt.to("popuptype", popupType));
			Object page = ViewPageUtilsKt.findPageHost(pageContext);
			PageParams pageParams = ViewPageUtilsKt.getPageInfo(page);
			if (pageParams != null) {
				String pageQuery = pageParams.getPageQuery();
				// pagequery is added only when the query is non-null and non-empty.
				if (!(pageQuery == null || pageQuery.length() == 0)) {
					params.put("pagequery", pageParams.getPageQuery());
				}
			}
			String pageId = ViewPageUtilsKt.getPageId(page);
			// Without a page id no exposure event is sent.
			if (pageId != null) {
				legoReporter.reportMap("PopupShow", pageId, params);
			}
		}
	}

	/**
	 * 海报分享item点击
	 *
	 * @param from 分享位置
	 */
	private void onPicShareItemClick(String from, String shareTo) {
		if (PatchProxy.proxy(new Object[]{from, shareTo}, this, changeQuickRedirect, false, 2528, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		LegoReporter.INSTANCE.reportParams("shareClick", pageSource, "sectionId", "747", "sortId", from, "sortName", shareTo, "shareType", "image");
	}
}
