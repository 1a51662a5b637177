/*
 * Drives one video preview page: binds its views, attaches a player to the player view, and keeps
 * the cover, loading spinner, error tip, play buttons, seek bar and time labels in step with
 * playback. The constructor runs four blocks in order: find the views, create the main-thread
 * handler and progress runnable, set up the player and media source, then attach the click and
 * seek listeners. Later blocks use fields set by earlier ones. PlayerListener reacts to state
 * changes and errors, and ControlClickListener toggles play and pause. scheduleHide and formatTime
 * are helpers they share.
 */
package app.preview.pager;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.uilib.vo.VideoVo;

import g.i.a.a.a0;
import g.i.a.a.n0;
import g.i.a.a.p0;
import g.i.a.a.u0;
import app.res.DrawableRes;
import app.res.StringRes;
import app.res.ViewIds;

import app.service.ServiceRegistry;
import image.display.ImageLoadHelper;

import java.util.Locale;

public class VideoPlayerController {

    public PlayerView playerView;
    public TextView errorTip;
    public SimpleDraweeView coverPic;
    public ImageView centerStart;
    public LinearLayout loadingLayout;

    public ImageView playPauseButton;
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;

    /**
     * Main-looper handler and the ProgressUpdater runnable that scheduleHide reposts; the runnable
     * is built with this controller.
     */
    public Handler handler;
    public Runnable hideRunnable;

    public u0 player;
    /**
     * Record time in milliseconds, parsed from the data with 0 as fallback, and shown as the total
     * time until playback says otherwise.
     */
    public long recordPosition;
    /**
     * True until the first buffering state. The cover then shows during that first buffering only,
     * and any later buffering hides it.
     */
    public boolean coverPending;
    public g.i.a.a.i1.s mediaSource;
    public final View anchorView;

    /**
     * rootView must contain every id looked up here; findViewById returns null for a missing one,
     * and the later calls on it would throw.
     */
    public VideoPlayerController(View rootView, VideoVo data, boolean autoPlay, View anchorView) {
        //finding all views
        if (!PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1990, new Class[]{View.class}, Void.TYPE).isSupported) {
            playerView = rootView.findViewById(ViewIds.video_player_view);//播放器
            errorTip = rootView.findViewById(ViewIds.error_tip);//错误提示
            coverPic = rootView.findViewById(ViewIds.bg_first_pic);//背景图
            centerStart = rootView.findViewById(ViewIds.center_start);//中间播放按钮
            LinearLayout seekLayout = rootView.findViewById(ViewIds.layout_seek);//控制栏
            playPauseButton = rootView.findViewById(ViewIds.iv_start_or_pause);//控制栏的播放/暂停按钮
            currentTimeText = rootView.findViewById(ViewIds.tv_current_time);//当前进度文案
            seekBar = rootView.findViewById(ViewIds.seek);
            totalTimeText = rootView.findViewById(ViewIds.tv_total_time);//总时长文案
            loadingLayout = rootView.findViewById(ViewIds.loading);
            ((View) seekLayout.getParent()).setTouchDelegate(new TouchDelegate(new Rect(0, 0, ServiceRegistry.getSystemInfo().getScreenWidth(), ServiceRegistry.getDimensionConverter().dp2px(40.0F)), seekLayout));
            playerView.setResizeMode(0);
            playerView.setUseController(false);//禁用自带控制栏
        }

        //初始化定时任务
        if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1989, new Class[]{}, Void.TYPE).isSupported) {
            // Main looper, so the posted runnable touches views on the UI thread.
            handler = new Handler(Looper.getMainLooper());
            hideRunnable = new ProgressUpdater(this);
        }

        //初始化媒体播放相关
        if (!PatchProxy.proxy(new Object[]{data, new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1988, new Class[]{VideoVo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Reuses the player already set on the view when it is rebound, so a second player is
            // not created.
            if (playerView.getPlayer() instanceof u0) {//复用已创建的播放器
                player = (u0) playerView.getPlayer();
            }
            if (null == player) {
                player = new u0.b_2(playerView.getContext()).a();
            }
            // Uri.parse throws on a null string, so data must carry a video URL.
            Uri uri = Uri.parse(data.getVideoUrl());
            PatchProxyResult sourceResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 1994, new Class[]{Uri.class}, g.i.a.a.i1.s.class);
            // A patch may supply the media source; otherwise a default one is built from the URI.
            mediaSource = sourceResult.isSupported ? (g.i.a.a.i1.s) sourceResult.result
                    : new g.i.a.a.i1.p_2(uri, new g.i.a.a.m1.m_2("ua"), new g.i.a.a.d1.e_2(), null, null);
            player.r(autoPlay);//播放准备完毕后是否自动播放
            coverPending = true;//是否未标记过封面需加载
            PlayerListener playerListener = new PlayerListener();
            // 注册播放监听
            player.V();
            // The listener holder from an earlier bind is kept as a tag on the player view under
            // its own id. Removing it first stops a reused player from notifying a stale listener.
            // The tag is then replaced so the next bind can do the same.
            Object previousHolder = playerView.getTag(ViewIds.video_player_view);
            if (previousHolder != null) {
                player.c_4.h.remove(previousHolder);
            }
            g.i.a.a.s.a listenerHolder = new g.i.a.a.s.a(playerListener);
            player.c_4.h.addIfAbsent(listenerHolder);
            playerView.setTag(ViewIds.video_player_view, listenerHolder);
            playerView.setPlayer(player);
            player.K(mediaSource, true, false);
        }

        //init video controllers
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1987, new Class[0], Void.TYPE).isSupported) {
            // One listener is shared by three views, so the center button, the play/pause button
            // and the current-time label all toggle playback.
            ControlClickListener controlClickListener = new ControlClickListener();
            centerStart.setOnClickListener(controlClickListener);
            playPauseButton.setOnClickListener(controlClickListener);
            currentTimeText.setOnClickListener(controlClickListener);
            errorTip.setOnClickListener(new RetryClickListener(this));
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }

        this.anchorView = anchorView;
        recordPosition = ServiceRegistry.getNumberParser().parseLong(data.getRecordTime(), 0L);//初始化记录时间
        totalTimeText.setText(formatTime(recordPosition));

        //初始加载本地封面
        String scaledPicUrl = ImageLoadHelper.getScaledUrl(data.getPicUrl(), 800);
        ImageLoadHelper.setMultiUri(coverPic, data.getPicLocalPath(), scaledPicUrl);
    }

    /**
     * Toggles playback. When the player reports playing and the state is 4 (ended), a tap restarts
     * from 0 and resets the seek bar and the time label instead of pausing.
     */
    @NBSInstrumented
    public class ControlClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2003, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            AutoTrackClick.INSTANCE.autoTrackOnClick(v);
            boolean onPlaying = player.i();//是否正在播放
            int stateCode = player.getPlaybackState();
            if (onPlaying) {
                if (stateCode == 4) {//当前播放完毕
                    player.b(0L);
                    currentTimeText.setText(formatPosition(VideoPlayerController.this, 0L));
                    seekBar.setProgress(0);
                    playPauseButton.setImageResource(DrawableRes.ic_pause);
                } else {//暂停
                    playPauseButton.setImageResource(DrawableRes.ic_start);
                    player.r(false);
                }
            } else {//不是正在播放,播放之
                // PlayerListener sets progress to 100 on the end state, so a finished video
                // restarts from 0 instead of resuming at its end.
                if (seekBar.getProgress() == 100) {//上次已经播完了 重播
                    player.b(0L);
                    currentTimeText.setText(formatPosition(VideoPlayerController.this, 0L));
                    seekBar.setProgress(0);
                }
                playPauseButton.setImageResource(DrawableRes.ic_pause);
                player.r(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Keeps the views in step with the player; the constructor registers it through a holder
     * stored in the player view's tag.
     */
    public class PlayerListener implements p0.a {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void k(@NonNull a0 error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2005, new Class[]{a0.class}, Void.TYPE).isSupported) {
                return;
            }
            centerStart.setVisibility(View.GONE);
            coverPic.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            totalTimeText.setVisibility(View.GONE);
            errorTip.setVisibility(View.VISIBLE);
            VideoPlayerController controller = VideoPlayerController.this;
            // Two patch points are checked in turn, a static one and then an instance one, before
            // the built-in choice.
            PatchProxyResult textResult = PatchProxy.proxy(new Object[]{controller}, null, VideoPlayerController.changeQuickRedirect, true, 1999, new Class[]{VideoPlayerController.class}, String.class);
            String errorText;
            if (textResult.isSupported) {
                errorText = (String) textResult.result;
            } else {
                PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], controller, VideoPlayerController.changeQuickRedirect, false, 1995, new Class[0], String.class);
                if (innerResult.isSupported) {
                    errorText = (String) innerResult.result;
                } else if (!ServiceRegistry.getSystemInfo().isNetworkAvailable()) {
                    errorText = ServiceRegistry.getResUtils().getString(StringRes.net_useless_tip);
                } else {
                    errorText = "加载失败请重试";
                }
            }
            errorTip.setText(errorText);
        }

        @Override
        public void v(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), Integer.valueOf(playbackState)}, this, changeQuickRedirect, false, 2004, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch (playbackState) {
                case 2: //buffering
                    centerStart.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorTip.setVisibility(View.GONE);
                    if (coverPending) {
                        coverPending = false;
                        coverPic.setVisibility(View.VISIBLE);
                    } else {
                        coverPic.setVisibility(View.GONE);
                    }
                    break;
                case 3://ready
                    coverPic.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    if (playWhenReady) {
                        centerStart.setVisibility(View.GONE);
                        playPauseButton.setImageResource(DrawableRes.ic_pause);
                        scheduleHide(VideoPlayerController.this);
                    } else {
                        centerStart.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(DrawableRes.ic_start);
                    }
                    break;
                case 4://end
                    centerStart.setVisibility(View.VISIBLE);
                    coverPic.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    playPauseButton.setImageResource(DrawableRes.ic_start);
                    // Progress 100 is what ControlClickListener checks to replay, and the current
                    // label shows the full duration.
                    seekBar.setProgress(100);
                    currentTimeText.setText(formatPosition(VideoPlayerController.this, player.getDuration()));
                    break;
                default:
            }
        }

        @Override
        public void f(boolean isLoading) {

        }

        @Override
        public void I(@NonNull n0 playbackParameters) {

        }

        @Override
        public void F(@NonNull TrackGroupArray trackGroups, @NonNull g.i.a.a.k1.f_2 trackSelections) {

        }
    }

    /**
     * Removes any pending hideRunnable before posting it again 500 ms later, so repeated calls
     * leave at most one run pending on the handler.
     */
    public static void scheduleHide(VideoPlayerController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, null, changeQuickRedirect, true, 1998, new Class[]{VideoPlayerController.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PatchProxy.proxy(new Object[0], controller, changeQuickRedirect, false, 1991, new Class[0], Void.TYPE).isSupported) {
            controller.handler.removeCallbacks(controller.hideRunnable);
            controller.handler.postDelayed(controller.hideRunnable, 500L);
        }
    }

    public final String formatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, 1993, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: 125600 ms becomes 125 s + 1 = 126, then minute 2 and second 6, giving "2:06".
        // 499 ms gives "0:00" and 500 gives "0:01". Minutes are not capped, so 3600000 gives
        // "60:00".
        time = time / 1000 + (time % 1000 >= 500 ? 1 : 0);//四舍五入
        long minute = time / 60;
        long second = time - minute * 60;
        return String.format(Locale.CHINESE, "%d:%02d", minute, second);
    }

    /**
     * Static route to formatTime with its own patch point; the inner listeners use it for the
     * current-time label.
     */
    public static String formatPosition(VideoPlayerController controller, long position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{controller, Long.valueOf(position)}, null, changeQuickRedirect, true, 1996, new Class[]{VideoPlayerController.class, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return controller.formatTime(position);
    }

    /**
     * Static patch slot checked by every PatchProxy call that names
     * VideoPlayerController.changeQuickRedirect, including the static ones and those inside
     * PlayerListener. Each inner listener uses its own slot for its own entry check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
