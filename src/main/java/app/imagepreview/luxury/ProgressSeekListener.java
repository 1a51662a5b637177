/*
 * Turns seek bar movement into player seeks for the video holder, reading progress as a percentage
 * of the video's duration. While the user drags, it seeks the player directly and updates the
 * elapsed-time text. When the drag ends, it hands the final position to the holder's seekTo.
 */
package app.imagepreview.luxury;

import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoPreviewHolder panel;

	public ProgressSeekListener(VideoPreviewHolder videoHolder) {
		this.panel = videoHolder;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 574, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (fromUser) {
			// 拖动中：跳转到对应位置并更新时间文本
			long duration = panel.player.getDuration();
			// ExoPlayer reports a negative duration while it is still unknown, so the holder's
			// cached duration is used instead.
			if (duration < 0) duration = panel.cachedDuration;
			// Multiplying before dividing keeps precision: a 90000 ms duration at progress 37
			// gives 90000*37/100 = 33300 ms.
			long targetMs = (duration * progress) / 100L;
			com.google.android.exoplayer2.Player mediaPlayer = panel.player;
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(targetMs);
			}
			if (panel.currentTimeView != null) {
				panel.currentTimeView.setText(VideoPreviewHolder.formatPosition(panel, targetMs));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 575, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackSeekBarOnStopTrackingTouch(seekBar);
		long duration = panel.player.getDuration();
		if (duration < 0) duration = panel.cachedDuration;
		long targetMs = (duration * seekBar.getProgress()) / 100L;
		panel.seekTo(targetMs, true);
	}
}
