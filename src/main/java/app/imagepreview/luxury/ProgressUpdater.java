/*
 * Refreshes a VideoPreviewHolder's playback UI on the main thread, one tick at a time. While the
 * holder reports playing, each run copies the player's buffered percentage and current position
 * into the seek bar and current-time label. It fills in the total-time label once if no duration
 * was known, then reposts itself through scheduleProgressUpdate for another tick 100 ms later.
 * When the holder is not playing, the run ends without reposting, so the loop stops until the
 * holder's player listener restarts it on a ready state with play-when-ready set.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class ProgressUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    // NBSInstrumented中自动生成的代码
    public transient NBSRunnableInspect runInspect;

    public final VideoPreviewHolder videoHolder;

    public ProgressUpdater(VideoPreviewHolder holder) {
        this.videoHolder = holder;
        // NBSInstrumented中自动生成的代码
        this.runInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        // NBSInstrumented中自动生成的代码
        NBSRunnableInspect runInspect = this.runInspect;
        if (runInspect != null) {
            runInspect.preRunMethod();
        }
        // When PatchProxy handles the call, the body is skipped. Every return path still calls
        // sufRunMethod so it pairs with the preRunMethod above.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 576, new Class[0], Void.TYPE).isSupported) {
            if (runInspect != null) {
                runInspect.sufRunMethod();
            }
            return;
        }
        if (!VideoPreviewHolder.isPlaying(this.videoHolder)) {
            if (runInspect != null) {
                runInspect.sufRunMethod();
            }
            return;
        }

        VideoPreviewHolder holder = this.videoHolder;
        // 更新缓冲进度（SeekBar 副进度）
        holder.seekBar.setSecondaryProgress(holder.player.getBufferedPercentage());

        // 更新当前播放位置
        long currentPosition = holder.player.getCurrentPosition();
        if (currentPosition >= 0) {
            holder.currentTimeView.setText(VideoPreviewHolder.formatPosition(holder, currentPosition));
            // The position is converted through the holder's static redirect check first, and
            // positionToProgress computes it only when that check does not handle the call.
            PatchProxyResult result = PatchProxy.proxy(
                    new Object[]{holder, currentPosition}, null,
                    VideoPreviewHolder.changeQuickRedirect, true, 567,
                    new Class[]{VideoPreviewHolder.class, long.class},
                    Integer.TYPE);
            int progress = result.isSupported
                    ? ((Integer) result.result).intValue()
                    : holder.positionToProgress(currentPosition);
            this.videoHolder.seekBar.setProgress(progress);

            // 更新总时长（如果之前没有获取到）
            long actualDuration = this.videoHolder.player.getDuration();
            // Only fills the total while the parsed record time left it at zero, so once a
            // duration is stored, later changes to the player's duration are not shown.
            if (holder.cachedDuration == 0 && actualDuration >= 0) {
                holder.cachedDuration = actualDuration;
                holder.totalTimeView.setText(VideoPreviewHolder.formatPosition(holder, actualDuration));
            }
        }

        VideoPreviewHolder.scheduleProgressUpdate(this.videoHolder);
        // NBSInstrumented中自动生成的代码
        if (runInspect != null) {
            runInspect.sufRunMethod();
        }
    }
}
