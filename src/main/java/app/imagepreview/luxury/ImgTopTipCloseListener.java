/*
 * Closes the top-of-image tip for every page when its close button is clicked. It hides the
 * clicked tip and clears that tab item's tip. It then runs the adapter's clear-all routine inline,
 * behind its patch checks, to null the tip on all pager tab items and hide tip views in both
 * attached and recycled pages. Finally it notifies the pager's image tip handler, which publishes
 * an "imgTopTipClose" event.
 */
package app.imagepreview.luxury;

import android.view.View;
import android.widget.TextView;

import app.imagepreview.R;
import app.imagepreview.zoom.MediaEvent;
import app.common.util.event.ObservableValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;

import java.util.Iterator;

@NBSInstrumented
public class ImgTopTipCloseListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter;
	public final View tipView;
	public final LuxuryTabItemVo tabItem;

	public ImgTopTipCloseListener(LuxuryLocalMediaPager.MediaPagerAdapterV2 mediaPagerAdapterV2, View view, LuxuryTabItemVo luxuryTabItemVo) {
		this.adapter = mediaPagerAdapterV2;
		this.tipView = view;
		this.tabItem = luxuryTabItemVo;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 523, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		tipView.setVisibility(View.GONE);
		// Clearing the model as well as the view keeps the tip from reappearing when this page is
		// bound again.
		tabItem.imgTopTip = null;
		LuxuryLocalMediaPager.MediaPagerAdapterV2 adapter = this.adapter;
		// The first check covers a static accessor on the pager and the second the adapter's own
		// method; the inline clearing runs only when neither is taken over by a patch.
		if (!PatchProxy.proxy(new Object[]{adapter}, null, LuxuryLocalMediaPager.changeQuickRedirect,
				true, 520, new Class[]{LuxuryLocalMediaPager.MediaPagerAdapterV2.class}, Void.TYPE).isSupported) {
			if (!PatchProxy.proxy(new Object[0], adapter, LuxuryLocalMediaPager.changeQuickRedirect,
					false, 506, new Class[0], Void.TYPE).isSupported) {
				// 清除所有页的顶部提示，并隐藏已创建页面上的提示视图
				Iterator<? extends LuxuryTabItemVo> iterator = adapter.pager.luxuryTabVos.iterator();
				while (iterator.hasNext()) {
					iterator.next().imgTopTip = null;
				}
				// The ViewPager's children are only the pages currently attached, so recycledViews
				// is walked as well; otherwise a cached page would show the old tip when reused.
				if (adapter.pager.viewPager != null) {
					for (int i = 0; i < adapter.pager.viewPager.getChildCount(); i++) {
						View childAt = adapter.pager.viewPager.getChildAt(i);
						if (childAt != null) {
							View tipLayout = childAt.findViewById(R.id.layout_img_top_tip);
							if (tipLayout != null) {
								tipLayout.setVisibility(View.GONE);
							}
							TextView tipText = (TextView) childAt.findViewById(R.id.tv_img_top_tip);
							if (tipText != null) {
								tipText.setText(null);
							}
						}
					}
				}
				// Reading by valueAt visits every stored page whatever its key, so i is not a page
				// position; null entries are skipped.
				for (int i = 0; i < adapter.recycledViews.size(); i++) {
					View page = adapter.recycledViews.valueAt(i);
					if (page != null) {
						View tipLayout = page.findViewById(R.id.layout_img_top_tip);
						if (tipLayout != null) {
							tipLayout.setVisibility(View.GONE);
						}
						TextView tipText = (TextView) page.findViewById(R.id.tv_img_top_tip);
						if (tipText != null) {
							tipText.setText(null);
						}
					}
				}
			}
		}
		PagerEventHandler pagerEventHandler = this.adapter.pager.imageTopTipListener;
		if (pagerEventHandler != null) {
			// The handler is cast to DetailListener and its body inlined here: the tip is also
			// cleared on its view's tabItems, and the close event is published only when a
			// listener is attached.
			DetailListener detailListener = (DetailListener) pagerEventHandler;
			if (!PatchProxy.proxy(new Object[0], detailListener, DetailListener.changeQuickRedirect, false, 690, new Class[0], Void.TYPE).isSupported) {
				Iterator<LuxuryTabItemVo> iterator = detailListener.view.tabItems.iterator();
				while (iterator.hasNext()) {
					iterator.next().imgTopTip = null;
				}
				ObservableValue<MediaEvent> eventListener = detailListener.view.listener;
				if (eventListener != null) {
					MediaEvent ev = new MediaEvent();
					ev.action = "imgTopTipClose";
					eventListener.publish(ev);
				}
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
