/*
 * Toggles the video holder's mute state on each click, between the tracking enter and exit hooks.
 */
package app.imagepreview.luxury;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class ShowPanelClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoPreviewHolder panel;

	public ShowPanelClickListener(VideoPreviewHolder videoHolder) {
		this.panel = videoHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 572, new Class[]{View.class}, Void.TYPE).isSupported) {
			// A patched call still runs the exit hook so the enter and exit calls stay paired.
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		panel.toggleMute(true);
		NBSActionInstrumentation.onClickEventExit();
	}
}
