/*
 * Controls one video preview: it builds a shared cached media source, looks up the views, creates
 * a main-thread Handler with a ProgressUpdater, sets up an ExoPlayer with its event listener,
 * attaches the click and seek listeners, then shows the recorded duration and the cover image.
 * PlayerEventListener switches the layout between cover, loading, playing, ended and error as
 * player states arrive, and it starts the 100 ms progress loop when playback becomes ready. The
 * cache and the media source factory are static and built once for all holders, while the player
 * may be taken over from the PlayerView. Most methods first ask PatchProxy whether a redirect
 * handles the call, and if so they return its result instead of running their own body.
 */
package app.imagepreview.luxury;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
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
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.imagepreviewer.common.ZoomableExoPlayerView;
import com.ralsavex.uilib.vo.VideoVo;

import app.market.base.imagepreview.R;
import app.analytics.AnalyticsReporter;
import app.service.ResUtils;
import app.service.DeviceUtil;
import app.service.ServiceLocator;
import image.display.ImageLoadHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频预览模块控制器。
 */
public class VideoPreviewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first holder that runs initMediaCache. compareAndSet keeps later holders from
     * opening a second SimpleCache on the same directory, which the library does not permit.
     */
    public static final AtomicBoolean cacheInitialized = new AtomicBoolean(false);

    /**
     * Shared by all holders. While it is null, initPlayer attaches no media source.
     */
    public static ProgressiveMediaSource.Factory cacheDataSourceFactory = null;

    public final View containerView;
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Created in initParams and bound to the main looper, so posted progress updates always touch
     * views on the UI thread.
     */
    public Handler mainHandler;
    // 可缩放的播放器容器
    public ZoomableExoPlayerView zoomPlayerView;
    public ImageView muteButton;
    public ImageView playPauseButton;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SimpleDraweeView coverImage;
    public VideoVo videoVo;
    public MediaSource mediaSource;                                     // 媒体源
    public ImageView centerStartButton;
    public SeekBar seekBar;
    /**
     * A ProgressUpdater bound to this holder. scheduleProgressUpdate removes it before reposting,
     * so at most one copy waits on mainHandler.
     */
    public Runnable progressRunnable;
    /**
     * Set by initPlayer so the first buffering state keeps the cover image over the player view.
     * The listener clears it there, so later buffering shows the player instead.
     */
    public boolean pendingFirstFrame;

    // 加载失败时的错误提示
    public TextView errorTip;
    public LinearLayout loadingLayout;
    /**
     * Starts as the parsed record time. ProgressUpdater replaces it with the player's duration
     * only while it is zero, and positionToProgress falls back to it when the player reports no
     * duration.
     */
    public long cachedDuration;                         // 缓存的总时长，作为兜底方案
    /**
     * Zero means nothing is saved, in which case toggleMute restores volume 1 when unmuting.
     */
    public float savedVolume = 0f;
    public String pageSource = "0";

    /**
     * Call order matters. initMediaCache must run before initPlayer, which reads the static
     * factory, and initView must run before initPlayer and initListener, which use the views.
     * Since initView runs before any player exists, isMuted reports false and the unmuted icon
     * shows first.
     */
    public VideoPreviewHolder(View root, VideoVo videoVo, boolean isPlaying, View containerLayout, String pageSource) {
        Context context = root.getContext();
        initMediaCache(context);
        initView(root);
        initParams();
        initPlayer(videoVo, isPlaying);
        initListener(root);

        containerView = containerLayout;

        this.pageSource = pageSource;
        // 设置总时长
        cachedDuration = ServiceLocator.timeUtils
                .parseLong(videoVo.getRecordTime(), 0L);
        totalTimeView.setText(formatTime(cachedDuration));
        // 加载封面图
        String displayUrl = ImageLoadHelper.getScaledUrl(videoVo.getPicUrl(),
                800);
        ImageLoadHelper.setMultiUri(coverImage, videoVo.getPicLocalPath(),
                displayUrl);
    }

    private void initMediaCache(Context context) {
        // 初始化视频缓存（全局只初始化一次）
        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 547,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first caller passes and builds the cache. Every other caller skips this block
        // and keeps whatever cacheDataSourceFactory holds at that moment.
        if (cacheInitialized.compareAndSet(false, true)) {
            // 创建缓存目录
            File cacheDir;
            File externalCacheDir = context.getExternalCacheDir();
            cacheDir = new File(externalCacheDir, "LuxuryVideoCache");

            // 使用 LRU 策略管理缓存（100MB）
            LeastRecentlyUsedCacheEvictor cacheFile = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            SimpleCache cache = new SimpleCache(cacheDir, cacheFile);
            SimpleCache cache1 = cache;
            // Stays "?" if the package lookup throws, so the user agent can still be built.
            String versionName = "?";
            try {
                String packageName = context.getPackageName();
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException wontHappen) {
            }
            // The user agent combines the app version, the Android release and a fixed library
            // tag.
            String userAgent = "LuxuryVideo" + "/"
                    + versionName
                    + " (Linux;Android "
                    + Build.VERSION.RELEASE
                    + ") " + "ExoPlayerLib/2.11.7";

            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
            FileDataSource.Factory eventListener = new FileDataSource.Factory();
            // Cached data is written in fragment files of 64 * 1024 = 65,536 bytes.
            CacheDataSink.Factory cacheSinkFactory = new CacheDataSink.Factory().setCache(cache1).setFragmentSize(64 * 1024L);
            // Reads go through the cache: data already cached is read from files, and missing data
            // is fetched over HTTP with the user agent above and written back through the sink.
            CacheDataSource.Factory upstreamFactory = new CacheDataSource.Factory()
                    .setCache(cache1)
                    .setUpstreamDataSourceFactory(httpFactory)
                    .setCacheReadDataSourceFactory(eventListener)
                    .setCacheWriteDataSinkFactory(cacheSinkFactory)
                    .setFlags(3);
            // initPlayer creates one progressive source per video URL from this factory, so every
            // holder's playback shares the same cache.
            ProgressiveMediaSource.Factory dataFactory = new ProgressiveMediaSource.Factory(upstreamFactory);

            cacheDataSourceFactory = dataFactory;
        }
    }

    /**
     * Every control is looked up by id and then used without a null check, so the layout must
     * contain them all; zoomPlayerView is the only one checked.
     */
    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this,
                changeQuickRedirect, false, 560,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化播放器视图
        playerView = rootView.findViewById(R.id.video_player_view);

        zoomPlayerView = ((ZoomableExoPlayerView) rootView.findViewById(R.id.zoomable_player_container));
        errorTip = rootView.findViewById(R.id.error_tip);
        coverImage = rootView.findViewById(R.id.bg_first_pic);
        centerStartButton = rootView.findViewById(R.id.center_start);

        LinearLayout controlBar = rootView.findViewById(R.id.layout_seek);
        playPauseButton = rootView.findViewById(R.id.iv_start_or_pause);
        muteButton = rootView.findViewById(R.id.img_mute);
        currentTimeView = rootView.findViewById(R.id.tv_current_time);
        seekBar = rootView.findViewById(R.id.seek);
        totalTimeView = rootView.findViewById(R.id.tv_total_time);
        loadingLayout = rootView.findViewById(R.id.loading);

        // 扩大控制栏的触摸区域
        int controlBarWidth = ((DeviceUtil) ServiceLocator.networkInfoProvider).getScreenWidth();
        int controlBarHeight = ServiceLocator.dimens.dpToPx(40.0F);
        Rect delegateArea = new Rect(0, 0, controlBarWidth, controlBarHeight);
        TouchDelegate touchDelegate = new TouchDelegate(delegateArea, controlBar);
        ((View) controlBar.getParent()).setTouchDelegate(touchDelegate);

        // 配置播放器视图
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // The built-in controller is off because the play button, seek bar and time labels here
        // drive playback.
        playerView.setUseController(false);
        if (zoomPlayerView != null) {
            zoomPlayerView.setPlayerView(playerView);
            zoomPlayerView.setMaxZoom(10.0f);
        }
        // 根据播放器音量更新静音图标
        boolean isMute = isMuted();
        updateMuteIcon(isMute);
    }

    private void initParams() {
        // 初始化Handler和Runnable
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 558,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        progressRunnable = new ProgressUpdater(this);
    }

    private void initPlayer(final VideoVo videoVo, final boolean triggerPlay) {
        // 初始化播放器和媒体源
        if (PatchProxy.proxy(new Object[]{videoVo, new Byte(triggerPlay ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 557,
                new Class[]{VideoVo.class, boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        this.videoVo = videoVo;

        // A player already attached to this view is reused rather than building a second one. A
        // new player is built only when none is found.
        if (playerView.getPlayer() instanceof SimpleExoPlayer) {
            player = (SimpleExoPlayer) playerView.getPlayer();
        }
        if (player == null) {
            Context context = playerView.getContext();
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
            player = builder.build();
        }
        ProgressiveMediaSource.Factory mediaSource = cacheDataSourceFactory;
        // With no URL or no factory, the player is left unprepared, without a listener and
        // unattached to the view, so no state callbacks update the UI.
        if (videoVo.getVideoUrl() != null && mediaSource != null) {
            Uri uri = Uri.parse(videoVo.getVideoUrl());
            this.mediaSource = mediaSource.createMediaSource(MediaItem.fromUri(uri));
            // 设置播放状态
            player.setPlayWhenReady(triggerPlay);
            pendingFirstFrame = true;
            SimpleExoPlayer player = this.player;
            PlayerEventListener listener = new PlayerEventListener(null);
            // A player taken over from an earlier holder on this view drops that holder's listener,
            // which the view keeps, so each event reaches one holder.
            if (playerView.getTag(R.id.id_player) instanceof Player.Listener) {
                player.removeListener((Player.Listener) playerView.getTag(R.id.id_player));
            }
            playerView.setTag(R.id.id_player, listener);
            // 添加播放器事件监听
            player.addListener(listener);
            playerView.setPlayer(this.player);
            if (zoomPlayerView != null) {
                zoomPlayerView.setPlayer(this.player);
            }
            // 绑定媒体源
            this.player.setMediaSource(this.mediaSource, true);
            this.player.prepare();
        }
    }

    private void initListener(View fragContainer) {
        // 设置事件监听器
        if (PatchProxy.proxy(new Object[]{fragContainer}, this,
                changeQuickRedirect, false, 552,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 播放/暂停按钮
        PlayPauseClickListener startOrPauseClickListener
                = new PlayPauseClickListener(null);
        // 单击视频区域与控制按钮共用同一个播放/暂停监听
        if (zoomPlayerView != null) {
            zoomPlayerView.setOnSingleTapListener(new ConditionalClickListener(
                    this, startOrPauseClickListener));
        }

        // One PlayPauseClickListener instance serves the center button, the bottom button, the
        // current-time label and the wrapped single taps, so all of them toggle the same way.
        centerStartButton.setOnClickListener(
                startOrPauseClickListener);
        playPauseButton.setOnClickListener(startOrPauseClickListener);

        currentTimeView.setOnClickListener(startOrPauseClickListener);

        muteButton.setOnClickListener(new ShowPanelClickListener(this));
        errorTip.setOnClickListener(new EditModeClickListener(this));
        // 为 SeekBar 添加拖动监听器
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    /**
     * 播放器是否正在播放（应在就绪时播放且处于就绪状态）。
     */
    public static boolean isPlaying(VideoPreviewHolder holder) {
        // Two redirect checks run in turn, first the static accessor's and then the instance
        // method's. Either can supply the answer before the player is queried.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, 565,
                new Class[]{VideoPreviewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], holder, changeQuickRedirect, false, 562,
                new Class[0], Boolean.TYPE);
        if (innerResult.isSupported) {
            return ((Boolean) innerResult.result).booleanValue();
        }
        // While buffering (state 2) this is false even with play-when-ready set, so
        // ProgressUpdater stops rescheduling until a ready callback restarts it.
        return holder.player.getPlayWhenReady() && holder.player.getPlaybackState() == 3;
    }

    /**
     * Static entry used by ProgressUpdater and the click listener. Unless redirected, it is just
     * formatTime on the given holder.
     */
    public static String formatPosition(VideoPreviewHolder holder, long position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, new Long(position)}, null, changeQuickRedirect,
                true, 566, new Class[]{VideoPreviewHolder.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return holder.formatTime(position);
    }

    public static void scheduleProgressUpdate(VideoPreviewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, 568,
                new Class[]{VideoPreviewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing before posting keeps a single pending update. Calls from both the ready
        // callback and ProgressUpdater then never stack into parallel loops, and the next tick
        // runs 100 ms later.
        if (!PatchProxy.proxy(new Object[0], holder, changeQuickRedirect, false, 561, new Class[0],
                Void.TYPE).isSupported) {
            holder.mainHandler.removeCallbacks(holder.progressRunnable);
            holder.mainHandler.postDelayed(holder.progressRunnable, 100L);
        }
    }

    /**
     * 根据网络状态返回加载失败的提示文案。
     */
    private static String getErrorTipText(VideoPreviewHolder holder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, 570,
                new Class[]{VideoPreviewHolder.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[0], holder, changeQuickRedirect, false, 564,
                new Class[0], String.class);
        if (innerResult.isSupported) {
            return (String) innerResult.result;
        }
        // Offline is decided by DeviceUtil's redirect result (negated) when that redirect handles
        // the call, and otherwise by a network type of "none". Offline returns the network
        // resource string; any other case returns the fixed literal below.
        DeviceUtil networkInfoProvider = (DeviceUtil) ServiceLocator.networkInfoProvider;
        PatchProxyResult networkResult = PatchProxy.proxy(new Object[0], networkInfoProvider,
                DeviceUtil.changeQuickRedirect, false, 5918, new Class[0], Boolean.TYPE);
        if (networkResult.isSupported ? !((Boolean) networkResult.result).booleanValue()
                : "none".equals(networkInfoProvider.getNetworkType())) {
            ResUtils resources = ServiceLocator.resources;
            return ((ResUtils) resources).getString(R.string.net_useless_tip);
        }
        return "\u52a0\u8f7d\u5931\u8d25\u8bf7\u91cd\u8bd5";
    }

    /**
     * 将播放位置换算为 0~100 的进度，时长未知时依次退回缓存时长和 10 秒。
     */
    public final int positionToProgress(long position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false,
                559, new Class[]{long.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: a duration of 200,000 ms with position 50,000 gives 50,000 * 100 / 200,000 =
        // 25. With neither a player duration nor a cached one, 10,000 ms is used, so position
        // 2,500 gives 25. The float result is truncated, and positions past the duration give
        // values over 100.
        long duration = player.getDuration();
        if (duration <= 0L) {
            duration = cachedDuration;
        }
        if (duration <= 0L) {
            duration = 10000L;
        }
        if (position > 0L) {
            return (int) (position * 100.0F / duration);
        }
        return 0;
    }

    /**
     * 将毫秒格式化为 分:秒，秒数四舍五入。
     */
    public final String formatTime(long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false,
                563, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Rounds to the nearest second before splitting into minutes and seconds. So 61,499 ms
        // gives 1:01, 61,500 ms gives 1:02, and 59,600 ms rounds to 60 s and reads 1:00. Only
        // seconds are zero-padded, so 605,000 ms reads 10:05.
        long seconds = millis / 1000L;
        if (millis % 1000L >= 500L) {
            seconds += 1L;
        }
        long minutes = seconds / 60L;
        return String.format(Locale.CHINESE, "%d:%02d", Long.valueOf(minutes), Long.valueOf(seconds - 60L * minutes));
    }

    public boolean isPlayWhenReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SimpleExoPlayer player = this.player;
        // Without a player this reports true, while getCurrentPosition reports 0 and isMuted
        // reports false.
        if (player != null) {
            return player.getPlayWhenReady();
        }
        return true;
    }

    public long getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 556, new Class[0],
                Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        SimpleExoPlayer player = this.player;
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0L;
    }

    public boolean isMuted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SimpleExoPlayer player = this.player;
        return player != null && player.getVolume() <= 0.0F;
    }

    public final void trackEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 546, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Every event carries fixed isVideo and sectionId values, the video URL (empty when no
        // VideoVo is set) and the event name. It is reported under picturePreview with pageSource.
        HashMap<String, String> map = new HashMap<>();
        map.put("isVideo", "1");
        map.put("sectionId", "432");
        VideoVo videoVo = this.videoVo;
        if (videoVo != null) {
            map.put("videoUrl", videoVo.getVideoUrl());
        } else {
            map.put("videoUrl", "");
        }
        map.put("event", event);
        AnalyticsReporter.report(containerView.getContext(), "picturePreview", pageSource, map);
    }

    public void seekTo(long position, boolean seekPlayer) {
        if (PatchProxy.proxy(new Object[]{new Long(position), new Byte(seekPlayer ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 555, new Class[]{long.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With seekPlayer false only the label and the bar move. The ended callback uses this to
        // show the start without seeking the player.
        if (seekPlayer) {
            SimpleExoPlayer player = this.player;
            if (player != null) {
                // Seeks within the current media item, keeping its index.
                player.seekTo(player.getCurrentMediaItemIndex(), position);
            }
        }
        TextView currentTimeView = this.currentTimeView;
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        SeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(positionToProgress(position));
        }
    }

    /**
     * Does nothing without a player. The play button icons follow from the resulting state
     * callback rather than being set here.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 553, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SimpleExoPlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * 切换静音状态，取消静音时恢复之前的音量（没有则为 1）。
     */
    public void toggleMute(boolean track) {
        if (PatchProxy.proxy(new Object[]{new Byte(track ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                550, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SimpleExoPlayer player = this.player;
        if (player != null) {
            // Muted means volume at or below 0. Example: at volume 0.6, a toggle saves 0.6 and
            // mutes, and the next toggle restores 0.6. Starting muted with nothing saved, unmute
            // restores 1.
            float volume = player.getVolume();
            if (volume <= 0.0F) {
                float savedVolume = this.savedVolume;
                player.setVolume(!(savedVolume > 0.0F) ? 1.0F : savedVolume);
                if (track) {
                    trackEvent("unMute");
                }
            } else {
                this.savedVolume = volume;
                player.setVolume(0.0F);
                if (track) {
                    trackEvent("mute");
                }
            }
        }
        // Runs even without a player. In that case isMuted reports false, so the unmuted icon is
        // shown.
        updateMuteIcon(isMuted());
    }

    public final void updateMuteIcon(boolean muted) {
        if (PatchProxy.proxy(new Object[]{new Byte(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                551, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageView muteButton = this.muteButton;
        if (muteButton != null) {
            if (muted) {
                muteButton.setImageResource(R.drawable.image_preview_ic_video_mute_off);
            } else {
                muteButton.setImageResource(R.drawable.image_preview_ic_video_mute_on);
            }
        }
    }

    /**
     * 播放器事件监听器实现类，用于监听播放状态变化。
     * 实现了Player.EventListener接口，
     * 处理播放、暂停、缓冲等状态变化，并更新UI界面。
     */
    public class PlayerEventListener implements Player.Listener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The argument is unused. The listener reads and updates the enclosing holder's fields
         * directly.
         */
        public PlayerEventListener(ConditionalClickListener ignored) {
        }

        /**
         * 播放状态改变时的回调方法。
         *
         * @param playWhenReady true表示播放器应在状态就绪时开始播放，false表示保持暂停
         * @param playbackState 播放状态: BUFFERING(缓冲中)、READY(就绪)、ENDED(播放结束)等
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (PatchProxy.proxy(new Object[]{new Byte(playWhenReady ? (byte) 1 : (byte) 0), new Integer(playbackState)},
                    this, changeQuickRedirect, false, 578,
                    new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cases are the player states named in the comments below: 3 ready, 2 buffering
            // and 4 ended. Any other state leaves the views unchanged.
            switch (playbackState) {
                case 3:
                    // 播放器就绪时，隐藏覆盖层，设置按钮状态
                    playerView.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    // Only a ready state with play-when-ready set starts the progress loop. A
                    // paused ready state instead shows the center button and resets the zoom.
                    if (playWhenReady) {
                        centerStartButton.setVisibility(View.GONE);
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        scheduleProgressUpdate(VideoPreviewHolder.this);
                    } else {
                        centerStartButton.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(R.drawable.ic_start);
                        if (zoomPlayerView != null) {
                            zoomPlayerView.resetZoom();
                        }
                    }
                    break;
                case 2:
                    // 缓冲状态中，显示加载界面，隐藏其他UI
                    centerStartButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorTip.setVisibility(View.GONE);
                    // 第一次进入预览时，还未渲染好播放器 PlayerView，因此需要 first pic 的遮掩
                    if (pendingFirstFrame) {
                        pendingFirstFrame = false;
                        coverImage.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.INVISIBLE);
                    } else {
                        coverImage.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    // 播放结束时，重置播放器状态，显示封面和开始按钮
                    playerView.setVisibility(View.GONE);
                    centerStartButton.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    errorTip.setVisibility(View.GONE);
                    playPauseButton.setImageResource(R.drawable.ic_start);
                    // 重置进度显示到起始位置
                    seekTo(0L, false);
                    // 跟踪视频结束事件
                    if (!PatchProxy.proxy(new Object[]{VideoPreviewHolder.this, "playerFinished"}, null,
                            VideoPreviewHolder.changeQuickRedirect, true, 569,
                            new Class[]{VideoPreviewHolder.class, String.class}, Void.TYPE).isSupported) {
                        trackEvent("playerFinished");
                    }
                    // 播放结束时重置缩放状态
                    if (zoomPlayerView != null) {
                        zoomPlayerView.resetZoom();
                    }
                    break;
            }
        }

        /**
         * 当播放器发生错误时的回调方法
         *
         * @param error 包含错误信息的ExoPlaybackException对象
         */
        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            if (PatchProxy.proxy(new Object[]{error},
                    this, changeQuickRedirect, false, 579,
                    new Class[]{PlaybackException.class}, Void.TYPE).isSupported) {
                return;
            }
            // 发生错误时，隐藏所有播放相关UI元素，仅显示错误提示
            centerStartButton.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            // 隐藏底部进度条
            currentTimeView.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            totalTimeView.setVisibility(View.GONE);
            errorTip.setVisibility(View.VISIBLE);
            // The text depends on the network state at the moment of the error.
            errorTip.setText(getErrorTipText(VideoPreviewHolder.this));
            // The trailing array alternates keys and values for scene, errorcode, errormsg and
            // videourl, with "NULL" when no VideoVo is set.
            AnalyticsReporter.report(containerView.getContext(), "zzvideo", "playError", new String[]{
                    "scene", "luxuryimagepreview", "errorcode", String.valueOf(error.errorCode), "errormsg",
                    String.valueOf(error), "videourl", videoVo != null ? videoVo.getVideoUrl() : "NULL"});
        }

        /**
         * 当轨道发生变化时的回调方法
         */
        public void onTracksChanged(@NonNull TrackGroupArray arr, @NonNull TrackSelectionArray array) {
            // Left empty because no UI here depends on track, loading or playback-parameter
            // changes.
            return;
        }

        public void onLoadingChanged(boolean state) {
            return;
        }

        /**
         * 当播放参数（例如播放速度）发生变化时的回调方法
         *
         * @param param 新的播放参数
         */
        @Override
        public void onPlaybackParametersChanged(@NonNull PlaybackParameters param) {
            return;
        }
    }


    /**
     * 播放/暂停点击监听器，用于处理播放和暂停的切换操作
     * 包括播放完成后的重新播放、以及从任意状态恢复播放的处理
     */
    @NBSInstrumented
    public class PlayPauseClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The argument is unused. Clicks act on the enclosing holder's player and views.
         */
        public PlayPauseClickListener(ConditionalClickListener ignored) {
        }

        @Override
        public void onClick(View view) {
            // Both return paths below call onClickEventExit to close this enter.
            NBSActionInstrumentation.onClickEventEnter(view);
            // 点击时暂停或播放
            if (PatchProxy.proxy(new Object[]{view},
                    this, changeQuickRedirect, false, 577,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                // NBSInstrumented中自动生成的代码
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // AOP 无痕埋点
            AutoTrackClick.INSTANCE.autoTrackOnClick(view);
            // Branches on play-when-ready rather than isPlaying, so a click while buffering
            // pauses. Ended playback (state 4) with play-when-ready still set restarts instead of
            // pausing.
            boolean isPlaying = player.getPlayWhenReady();
            // 获得播放是否完成的状态
            int playerState = player.getPlaybackState();
            if (isPlaying) {
                // Play-when-ready stays set, so seeking back to 0 restarts playback and the pause
                // icon matches.
                if (playerState == 4) {
                    // 重置播放器到开始位置
                    player.seekTo(0L);
                    // 更新时间和进度条
                    currentTimeView.setText(formatPosition(VideoPreviewHolder.this, 0L));
                    seekBar.setProgress(0);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_start);
                    player.setPlayWhenReady(false);
                }
            } else {
                // 如果进度条已经到100%，重置到开头再播放
                if (seekBar.getProgress() == 100) {
                    player.seekTo(0L);
                    currentTimeView.setText(formatPosition(VideoPreviewHolder.this, 0L));
                    seekBar.setProgress(0);
                }
                playPauseButton.setImageResource(R.drawable.ic_pause);
                player.setPlayWhenReady(true);
            }
            // NBSInstrumented中自动生成的代码
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
