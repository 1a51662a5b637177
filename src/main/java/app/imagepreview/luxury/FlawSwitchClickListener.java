/*
 * Flips a switch view on click and reports its new state through the pager's AI flaw button
 * callback, which publishes an "AIFlawButtonClick" media event whose extra is "1" for on and "0"
 * for off. The callback's handler body is inlined here behind its own patch check, so it runs only
 * when no patch takes over that method.
 */
package app.imagepreview.luxury;

import android.view.View;

import app.imagepreview.zoom.MediaEvent;
import app.common.util.event.ObservableValue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.common.ZZSwitchView;

@NBSInstrumented
public class FlawSwitchClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ZZSwitchView switchView;
	public final LuxuryLocalMediaPager pager;

	public FlawSwitchClickListener(LuxuryLocalMediaPager luxuryLocalMediaPager, ZZSwitchView switchView) {
		this.pager = luxuryLocalMediaPager;
		this.switchView = switchView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 494, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		LuxuryCallback callback;

		AutoTrackClick.INSTANCE.autoTrackOnClick(v);

		// The new state is the inverse of the current one, read before setOpened changes it; for
		// example, an opened switch yields false, so state becomes "0".
		boolean turnedOn = !switchView.opened;

		switchView.setOpened(turnedOn, true);
		// 通知回调
		callback = pager.aiFlawButtonListener;
		String state = turnedOn ? "1" : "0";
		ViewBindingListener handler = (ViewBindingListener) callback;
		if (!PatchProxy.proxy(new Object[]{state}, handler, ViewBindingListener.changeQuickRedirect, false, 691, new Class[]{String.class}, Void.TYPE).isSupported) {
			ObservableValue<MediaEvent> eventListener = handler.view.listener;
			// No event is published when the view has no listener attached; the switch still
			// flips.
			if (eventListener != null) {
				MediaEvent ev = new MediaEvent();
				ev.action = "AIFlawButtonClick";
				ev.extra = state;
				eventListener.publish(ev);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
