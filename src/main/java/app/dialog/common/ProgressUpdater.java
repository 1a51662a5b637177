/*
 * Runnable that refreshes a VideoPlayerDialog's seek bar and current-time label while its video
 * plays. Each run first decides whether playback is active. If it is, the run copies the buffered
 * amount into the secondary progress, writes the position as text and as a percentage, then passes
 * the dialog to VideoPlayerDialog.postProgressUpdate. When playback is not active it returns
 * without making that call. VideoPlayerListener's ready-state branch makes the same
 * postProgressUpdate call.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/**
 * 播放进度更新
 */
@NBSInstrumented
public class ProgressUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Dialog whose views and controller every run reads; it is set once in the constructor.
     */
    public final VideoPlayerDialog player;

    /**
     * Instrumentation helper: preRunMethod starts each run, and every return path calls
     * sufRunMethod when the field is non-null.
     */
    public transient NBSRunnableInspect runnableInspect;

    public ProgressUpdater(VideoPlayerDialog player) {
        this.player = player;
        runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect r = runnableInspect;
        if (r != null) {
            r.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0], Void.TYPE).isSupported) {
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
            return;
        }
        // 仅在播放中（playWhenReady 且状态为 READY）时更新进度
        boolean playing;
        // Playing is decided in layers: a redirect on this class may supply it outright. Otherwise
        // the controller must exist and be initialized, its i() value (or a redirected one) must
        // be true, and the playback state must equal 3.
        PatchProxyResult playingResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15345,
                new Class[0], Boolean.TYPE);
        if (playingResult.isSupported) {
            playing = (Boolean) playingResult.result;
        } else if (player.controller != null && player.controller.isInitialized()) {
            PatchProxyResult playWhenReadyResult = PatchProxy.proxy(new Object[0], player.controller,
                    VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 15354, new Class[0], Boolean.TYPE);
            boolean playWhenReady = playWhenReadyResult.isSupported ? (Boolean) playWhenReadyResult.result
                    : !player.controller.isReleased() && player.controller.player.i();
            if (playWhenReady) {
                PatchProxyResult stateResult = PatchProxy.proxy(new Object[0], player.controller,
                        VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 15355, new Class[0], Integer.TYPE);
                // A released controller yields -1, which never equals 3, so a released player
                // counts as not playing.
                int state = stateResult.isSupported ? (Integer) stateResult.result
                        : player.controller.isReleased() ? -1 : player.controller.player.getPlaybackState();
                playing = state == 3;
            } else {
                playing = false;
            }
        } else {
            playing = false;
        }
        if (!playing) {
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
            return;
        }

        // Starts at 0 and stays 0 once the controller is released; otherwise it is taken from
        // player.a() unless redirected.
        int bufferedPercent = 0;
        PatchProxyResult bufferedResult = PatchProxy.proxy(new Object[0], player.controller,
                VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 15353, new Class[0], Integer.TYPE);
        if (bufferedResult.isSupported) {
            bufferedPercent = (Integer) bufferedResult.result;
        } else if (!player.controller.isReleased()) {
            bufferedPercent = player.controller.player.a();
        }
        player.seekBar.setSecondaryProgress(bufferedPercent);

        long time = player.controller.getCurrentPosition();
        // A negative position skips the label and bar updates, but the run still reaches
        // postProgressUpdate.
        if (time >= 0) {
            player.currentTimeText.setText(VideoPlayerDialog.formatTime(player, time));

            // time * 100L stays a long, and the 1.0F factor turns the division into float before
            // truncation; for example, position 30000 of duration 120000 gives 3000000 / 120000 =
            // 25.
            int progress = (int) (time * 100L * 1.0F / player.controller.getDuration());

            player.seekBar.setProgress(progress);
        }

        VideoPlayerDialog.postProgressUpdate(player);
        if (runnableInspect != null) {
            runnableInspect.sufRunMethod();
        }
    }
}
