/*
 * Turns player callbacks into UI changes on the VideoPlayerDialog that owns the given controller.
 * Every handler reaches the dialog through controller.stateCallback, cast to
 * VideoPlayerDialog.PlayerStateCallbackImpl, and edits the loading view, play button, cover image,
 * seek bar and time labels directly. Handler v switches on the state number: 1 shows cover and
 * play button, 2 shows loading over the current frame, 3 hides the cover and hands off to
 * postProgressUpdate, and 4 restores the cover and fills the bar. Handler k releases the
 * controller and shows an error toast.
 */
package app.dialog.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.service.ServiceRegistry;
import app.lib.ui.StringResources;
import app.ui.toast.ToastMaker;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import g.i.a.a.a0;
import g.i.a.a.k1.f_2;
import g.i.a.a.n0;

/**
 * 视频播放监听器
 *
 */
public class VideoPlayerListener implements g.i.a.a.p0.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Its stateCallback must be a PlayerStateCallbackImpl, because each handler casts it without a
     * check and any other type throws ClassCastException.
     */
    public final VideoPlayerDialog.PlayerController controller;

    public VideoPlayerListener(VideoPlayerDialog.PlayerController controller) {
        this.controller = controller;
    }

    /**
     * Unless the callback's redirect takes over, hides loading, brings back the play button and
     * cover, and toasts the play-error string, using the ServiceRegistry context for the toast and
     * the dialog's context for the text.
     */
    @Override
    public void k(a0 error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15367, new Class[]{a0.class}, Void.TYPE).isSupported) {
            return;
        }
        // Release runs before the callback redirect check, so it happens even when the redirect
        // handles the UI part.
        controller.release();
        VideoPlayerDialog.PlayerStateCallbackImpl callback =
                (VideoPlayerDialog.PlayerStateCallbackImpl) controller.stateCallback;
        if (!PatchProxy.proxy(new Object[]{error}, callback, VideoPlayerDialog.PlayerStateCallbackImpl.changeQuickRedirect,
                false, 15341, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            callback.dialog.loadingView.setVisibility(View.GONE);
            callback.dialog.playButton.setVisibility(View.VISIBLE);
            callback.dialog.coverImage.setVisibility(View.VISIBLE);
            ToastMaker.make(ServiceRegistry.getInstance().getContext(),
                    callback.dialog.context.getString(StringResources.uilib_video_play_error), 4).show();
        }
    }

    /**
     * Empty body; in this class the loading view changes only in k and in the state switch of v.
     */
    @Override
    public void f(boolean isLoading) {

    }

    @Override
    public void v(boolean isPlaying, int playerState) {
        // Three redirect checks run in order: on this listener, on a static hook of
        // PlayerController, and on the controller's instance method. Any one that reports support
        // ends the call before the state switch.
        if (PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte) 1 : (byte) 0), new Integer(playerState)}, this, changeQuickRedirect, false, 15366, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{controller, new Integer(playerState)}, null,
                VideoPlayerDialog.PlayerController.changeQuickRedirect, true, 15365,
                new Class[]{VideoPlayerDialog.PlayerController.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{new Integer(playerState)}, controller,
                VideoPlayerDialog.PlayerController.changeQuickRedirect, false, 15357, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (playerState == 1) {
            // 空闲
            VideoPlayerDialog.PlayerStateCallbackImpl callback =
                    (VideoPlayerDialog.PlayerStateCallbackImpl) controller.stateCallback;
            if (!PatchProxy.proxy(new Object[0], callback, VideoPlayerDialog.PlayerStateCallbackImpl.changeQuickRedirect,
                    false, 15337, new Class[0], Void.TYPE).isSupported) {
                callback.dialog.playButton.setVisibility(View.VISIBLE);
                callback.dialog.coverImage.setVisibility(View.VISIBLE);
                callback.dialog.loadingView.setVisibility(View.GONE);
            }
        } else if (playerState == 2) {
            // 缓冲中
            VideoPlayerDialog.PlayerStateCallbackImpl callback =
                    (VideoPlayerDialog.PlayerStateCallbackImpl) controller.stateCallback;
            if (!PatchProxy.proxy(new Object[0], callback, VideoPlayerDialog.PlayerStateCallbackImpl.changeQuickRedirect,
                    false, 15338, new Class[0], Void.TYPE).isSupported) {
                callback.dialog.playButton.setVisibility(View.GONE);
                // The frame at the moment buffering starts, when available, goes onto the cover so
                // the picture stays under the loading view.
                Bitmap bitmap = callback.dialog.controller.getCurrentFrame();
                if (bitmap != null) {
                    callback.dialog.coverImage.setImageBitmap(bitmap);
                }
                callback.dialog.coverImage.setVisibility(View.VISIBLE);
                callback.dialog.loadingView.setVisibility(View.VISIBLE);
            }
        } else if (playerState == 3) {
            // 就绪
            VideoPlayerDialog.PlayerStateCallback stateCallback = controller.stateCallback;
            // Read before the redirect check because it is passed into that check as its argument.
            boolean playing = controller.isPlaying();
            VideoPlayerDialog.PlayerStateCallbackImpl callback =
                    (VideoPlayerDialog.PlayerStateCallbackImpl) stateCallback;
            if (!PatchProxy.proxy(new Object[]{new Byte(playing ? (byte) 1 : (byte) 0)}, callback,
                    VideoPlayerDialog.PlayerStateCallbackImpl.changeQuickRedirect, false, 15339,
                    new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                callback.dialog.playerContainer.setForeground(null);
                // Only the first frame seen in the ready state is kept; it is reused as the cover
                // when playback ends, and later ready events do not replace it.
                if (callback.dialog.coverBitmap == null) {
                    callback.dialog.coverBitmap = callback.dialog.controller.getCurrentFrame();
                }
                long duration = callback.dialog.controller.getDuration();
                callback.dialog.durationText.setText(
                        VideoPlayerDialog.formatTime(callback.dialog, duration <= 0L ? 0L : duration));
                if (playing) {
                    callback.dialog.playButton.setVisibility(View.GONE);
                } else {
                    callback.dialog.playButton.setVisibility(View.VISIBLE);
                }
                callback.dialog.coverImage.setVisibility(View.GONE);
                callback.dialog.loadingView.setVisibility(View.GONE);
                // The same call that each ProgressUpdater run makes at its end.
                VideoPlayerDialog.postProgressUpdate(callback.dialog);
            }
        } else if (playerState == 4) {
            // 播放结束
            VideoPlayerDialog.PlayerStateCallbackImpl callback =
                    (VideoPlayerDialog.PlayerStateCallbackImpl) controller.stateCallback;
            if (!PatchProxy.proxy(new Object[0], callback, VideoPlayerDialog.PlayerStateCallbackImpl.changeQuickRedirect,
                    false, 15340, new Class[0], Void.TYPE).isSupported) {
                // Ending restores the saved cover, pins the bar at 100 of 100, copies the duration
                // text into the current-time label and, when the dialog has a handler, removes any
                // pending post of progressRunnable.
                Bitmap cover = callback.dialog.coverBitmap;
                if (cover != null) {
                    callback.dialog.coverImage.setImageBitmap(cover);
                }
                callback.dialog.playButton.setVisibility(View.VISIBLE);
                callback.dialog.coverImage.setVisibility(View.VISIBLE);
                callback.dialog.seekBar.setMax(100);
                callback.dialog.seekBar.setProgress(100);
                callback.dialog.currentTimeText.setText(callback.dialog.durationText.getText());
                callback.dialog.loadingView.setVisibility(View.GONE);
                Handler handler = callback.dialog.handler;
                if (handler != null) {
                    handler.removeCallbacks(callback.dialog.progressRunnable);
                }
            }
        }
    }

    @Override
    public void I(n0 playbackParameters) {

    }

    @Override
    public void F(TrackGroupArray tracks, f_2 selections) {

    }

}
