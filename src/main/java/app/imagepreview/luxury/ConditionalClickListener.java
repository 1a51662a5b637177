/*
 * Forwards a click to the wrapped play/pause listener only while the holder reports that playback
 * is running, with click tracking around it; at any other time the click is swallowed.
 */
package app.imagepreview.luxury;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class ConditionalClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoPreviewHolder panel;
	public final VideoPreviewHolder.PlayPauseClickListener listener;

	public ConditionalClickListener(VideoPreviewHolder videoHolder, VideoPreviewHolder.PlayPauseClickListener playPauseClickListener) {
		this.panel = videoHolder;
		this.listener = playPauseClickListener;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		// If a Robust patch redirect handles this call, the body is skipped, but the exit hook
		// still runs so the enter and exit instrumentation calls stay paired.
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 571, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// 仅在播放期间转发点击
		if (VideoPreviewHolder.isPlaying(panel)) {
			listener.onClick(v);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
