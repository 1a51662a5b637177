/*
 * Restarts playback of the holder's media source from a click and returns the panel to its playing
 * layout. The error tip and play/pause button are hidden, and the player view, elapsed time, seek
 * bar and total time are shown.
 */
package app.imagepreview.luxury;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
public class EditModeClickListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoPreviewHolder panel;

	public EditModeClickListener(VideoPreviewHolder videoHolder) {
		this.panel = videoHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 573, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);
		// Ready-to-play is set before the source is set and prepared, so playback begins once
		// preparation finishes without a further call. The false argument tells the player not to
		// reset its playback position.
		panel.player.setPlayWhenReady(true);
		panel.player.setMediaSource(panel.mediaSource, false);
		panel.player.prepare();
		// UI 复位：隐藏错误提示，显示播放视图与进度控件
		panel.errorTip.setVisibility(View.GONE);
		panel.playerView.setVisibility(View.VISIBLE);
		panel.playPauseButton.setVisibility(View.GONE);
		panel.currentTimeView.setVisibility(View.VISIBLE);
		panel.seekBar.setVisibility(View.VISIBLE);
		panel.totalTimeView.setVisibility(View.VISIBLE);
		NBSActionInstrumentation.onClickEventExit();
	}
}
