/*
 * Shows one picked video as a full-page preview: an ExoPlayer is built when the view is created,
 * fed the video's local file, and its state callbacks drive three overlays (loading, error,
 * controls) plus a progress bar and time labels. The binding and player fields are shared by every
 * method; both are null before onCreateView and after onDestroyView, so each method checks them
 * before use. The click, seek and progress helper objects are handed this fragment, its player or
 * its binding. Playback starts paused and muted, onPause stops it, and onResume re-prepares from
 * the start once the video has ended.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.fragment

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.log.Logger
import app.media2.DurationFormatter
import app.module.media.store.core.base.util.MediaStoreAudioUtils
import app.media2.UriPathResolver
import app.media.edit.DrawableRes
import app.module.media.store.core.picker.business.preview.video.ErrorLayoutClickListener
import app.module.media.store.core.picker.business.preview.video.LoadingClickListener
import app.media.editimage.VideoMuteClickListener
import app.media.editimage.VideoPlayClickListener
import app.media.editimage.VideoProgressRunnable
import app.media.editimage.VideoSeekBarListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.databinding.MediaStoreAdapterPreviewVideoBinding
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.FileDataSource
import java.io.File

/**
 * 模块：视频选择器
 * 页面：视频选择器 - 视频预览
 */
class PreviewVideoDetailFragment() : Fragment() {
    // The video rides in the arguments, so a page the system rebuilds through the no-argument
    // constructor (rotation, process restore) still has it.
    constructor(video: VideoFile) : this() {
        arguments = Bundle().apply { putParcelable("video", video) }
    }

    /**
     * Read on every access. `!!` throws if the "video" entry is missing, and requireArguments
     * throws if the fragment was created with no arguments at all.
     */
    val video: VideoFile get() = requireArguments().getParcelable("video")!!

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * Set in onCreateView and cleared in onDestroyView; callers use `binding?.run`, so view
     * updates become no-ops outside that window.
     */
    var binding: MediaStoreAdapterPreviewVideoBinding? = null

    /**
     * This field is also where prepareSource and setMuted look up the player, so they return early
     * while it is null.
     */
    var player: ExoPlayer? = null

    //是否静音
    var muted = true
        /**
         * Starts true and changes only through setMuted, which keeps it in step with the player
         * volume and the mute icon.
         */
        private set

    /**
     * Posts to the main looper, so the delayed task runs on the UI thread.
     */
    val handler: Handler by lazy() {
        Handler(Looper.getMainLooper())
    }

    /**
     * Lazily created once and reused, so removeCallbacks always matches the instance posted by
     * scheduleHideControls.
     */
    val hideTask: Runnable by lazy() {
        VideoProgressRunnable(this)
    }

    val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.info("[PreviewVideoDetailFragment] -> onPlayerStateChanged, playWhenReady=$playWhenReady playbackState=$playbackState")
            // The numbers are ExoPlayer's playback states: 2 buffering, 3 ready, 4 ended. Idle (1)
            // falls through and changes nothing.
            when (playbackState) {
                //就绪
                3 -> {
                    binding?.run {
                        loading.visibility = View.GONE
                        errorLayout.visibility = View.GONE
                        // Ready while playing hides the controls and queues the delayed task.
                        // Ready while paused leaves the controls shown.
                        if (player?.playWhenReady == true) {
                            //播放
                            videoControls.visibility = View.GONE
                            scheduleHideControls()
                        } else {
                            //暂停
                            videoControls.visibility = View.VISIBLE
                        }
                    }
                }

                //播放结束
                4 -> {
                    // Drops any pending task so it does not run after the end has been reached.
                    handler.removeCallbacks(hideTask)
                    binding?.run {
                        loading.visibility = View.GONE
                        errorLayout.visibility = View.GONE
                        videoControls.visibility = View.VISIBLE
                    }
                    player?.run {
                        // Passing the duration as the position fills the bar. For example, 90000
                        // of 90000 gives 100.
                        updateProgress(duration, duration)
                    }
                }

                //缓冲中
                2 -> {
                    showLoading()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger.error("[PreviewVideoDetailFragment] -> onPlayerError", error)
            showError()
        }
    }

    private fun showLoading() {
        binding?.run {
            loading.visibility = View.VISIBLE
            errorLayout.visibility = View.GONE
            videoControls.visibility = View.GONE
        }
    }

    private fun showError() {
        binding?.run {
            loading.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            videoControls.visibility = View.GONE
            tvError.text = "视频加载失败，请重试！"
        }
    }

    fun scheduleHideControls() {
        // Removing first keeps at most one copy pending, so each call restarts the 500 ms delay.
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, 500L)
    }

    /**
     * 重来，准备播放数据
     */
    fun prepareSource() {
        // Reads the field, so it does nothing until initPlayer has stored the player.
        val player = player ?: return
        // The video is read from a plain file path. If the uri cannot be resolved, nothing is
        // prepared and the loading overlay stays up.
        val path = UriPathResolver.getPathFromUri(requireContext().contentResolver, video.uri)
        if (null == path) {
            return
        }
        // A progressive source over the local file. The source checks whether to keep loading
        // after every 1 MiB it reads.
        val mediaSource = ProgressiveMediaSource.Factory(FileDataSource.Factory(), DefaultExtractorsFactory())
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .setContinueLoadingCheckIntervalBytes(1024 * 1024)
            .createMediaSource(MediaItem.fromUri(Uri.fromFile(File(path))))
        player.playWhenReady = false
        // `true` resets the position, and playWhenReady was cleared just before, so a re-prepare
        // always comes up paused at the start.
        player.setMediaSource(mediaSource, true)
        player.prepare()
        player.seekTo(0L)
        // Uses the picker's own duration, because the player may not know it yet right after
        // prepare.
        updateProgress(0, video.duration)
    }

    /**
     * 重新播放
     */
    fun rewind() {
        player?.run {
            seekTo(0L)
            updateProgress(0, duration)
        }
    }

    /**
     * 静音按钮
     */
    fun setMuted(isMuted: Boolean) {
        // Without a player nothing changes, not even the muted flag.
        val player = player ?: return
        this.muted = isMuted
        //音频焦点管理
        when (player.playWhenReady) {
            // Audio focus is only touched while playing: muting gives focus up and unmuting asks
            // for it. While paused, only the volume and icon change. Failures are logged and the
            // volume is still applied.
            true -> {
                if (muted) {
                    //播放 -> 静音，释放焦点
                    val context = requireContext()
                    try {
                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        audioManager.abandonAudioFocusRequest(MediaStoreAudioUtils.audioFocusRequest)
                    } catch (e: Throwable) {
                        Logger.errorWithLevel(30, "[MediaStoreAudioUtils] -> releaseAudioFocus err", e)
                    }
                } else {
                    //播放 -> 取消静音，获取焦点
                    val context = requireContext()
                    try {
                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        audioManager.requestAudioFocus(MediaStoreAudioUtils.audioFocusRequest)
                    } catch (e: Throwable) {
                        Logger.errorWithLevel(30, "[MediaStoreAudioUtils] -> requestAudioFocus err", e)
                    }
                }
            }
            false -> {}
        }
        // Volume 0 silences the player without pausing it.
        if (muted) {
            player.volume = 0f
            //修改图标为静音
            binding?.muteButton?.run {
                setImageResource(DrawableRes.media_store_video_mute_on)
            }
        } else {
            player.volume = 1f
            //修改图标为取消静音的
            binding?.muteButton?.run {
                setImageResource(DrawableRes.media_store_video_mute_off)
            }
        }
    }

    /**
     * 刷新播放进度
     */
    fun updateProgress(position: Long, duration: Long) {
        binding?.run {
            // A negative position leaves the current-time label and the bar untouched. The bar is
            // a percentage; for example, 30000 of 120000 ms gives 25.
            if (position >= 0) {
                tvCurrentTime.text = DurationFormatter.formatDuration(position)
                progressBar.progress = ((position * 100f) / duration).toInt()
            }
            // A negative duration, which ExoPlayer reports while it is unknown, leaves the
            // duration label unchanged.
            if (duration >= 0) {
                tvDuration.text = DurationFormatter.formatDuration(duration)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MediaStoreAdapterPreviewVideoBinding
            .inflate(inflater, container, false)
            .apply {
                // Lets bound expressions in the layout observe the view lifecycle rather than the
                // fragment's.
                lifecycleOwner = viewLifecycleOwner
                //加载中，拦截点击
                loading.setOnClickListener(LoadingClickListener.INSTANCE)
                //加载失败
                errorLayout.setOnClickListener(ErrorLayoutClickListener(this@PreviewVideoDetailFragment))
                //播放页，静音按钮
                muteButton.setOnClickListener(VideoMuteClickListener(this@PreviewVideoDetailFragment))
                // Reflection is used so the check also runs where the vendor BuildEx class is
                // absent. Any failure leaves the flag false.
                var isHarmony = false
                try {
                    val buildEx = Class.forName("com.huawei.system.BuildEx")
                    isHarmony = "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx) as String?, ignoreCase = true)
                } catch (e: Throwable) {
                    //非 Harmony OS
                }
                // The major version is the text before the first dot. "3.0.0" gives 3, "2.1" gives
                // 2, and an empty or unreadable value gives 0.
                if (isHarmony) {
                    //Harmony OS 提升低版本兼容性
                    var platformVersion: String
                    try {
                        val systemProperties = Class.forName("android.os.SystemProperties")
                        platformVersion = systemProperties.getDeclaredMethod("get", String::class.java)
                            .invoke(systemProperties, "hw_sc.build.platform.version") as String? ?: ""
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        platformVersion = ""
                    }
                    val majorVersion = try {
                        val major = platformVersion.split(".")[0]
                        if (major.isNotEmpty()) major.toInt() else 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    // Below 3, including the 0 fallback, the whole page renders in software.
                    if (majorVersion < 3) {
                        //1:Canvas 2: Layer 硬件加速渲染
                        root.setLayerType(View.LAYER_TYPE_SOFTWARE, null) //关闭硬件加速渲染
                    }
                }
            }
        // Order matters. The player must exist before setMuted, or setMuted returns early. Loading
        // is shown until the first buffering or ready callback replaces it. setMuted(true) runs
        // while playWhenReady is false, so it only sets volume 0 and the mute icon.
        initSeekbar()
        initPlayer()
        showLoading()
        setMuted(true)
        return binding?.root
    }

    /**
     * 进度条拖动
     */
    private fun initSeekbar() {
        binding?.progressBar?.setOnSeekBarChangeListener(VideoSeekBarListener(this))
    }

    private fun initPlayer() {
        //指定播放组件
        val builder = ExoPlayer.Builder(requireContext())
        val trackSelector = DefaultTrackSelector(requireContext())
        builder.setTrackSelector(trackSelector)
        // Buffers 15–50 s of media. Playback starts after 2.5 s is buffered, or 5 s after a
        // rebuffer. The target size is left to be derived, time wins over size, and nothing is
        // kept behind the playhead.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 64 * 1024))
            .setBufferDurationsMs(15_000, 50_000, 2_500, 5_000)
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(true)
            .setBackBuffer(0, false)
            .build()
        builder.setLoadControl(loadControl)
        player = builder.build().apply {
            // Assigned inside apply, before prepareSource, because prepareSource reads this field
            // and would return early while it is still null.
            this@PreviewVideoDetailFragment.player = this
            addListener(playerListener)
            //准备播放数据
            prepareSource()
            binding?.run {
                playerView.setPlayer(this@apply)
                playerView.setUseController(false)
                // ExoPlayer's resize mode 0 fits the whole frame inside the view.
                playerView.setResizeMode(0)
                root.setOnClickListener(
                    VideoPlayClickListener(
                        player = this@apply,
                        fragment = this@PreviewVideoDetailFragment,
                        binding = this
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The view is already gone and binding is null here, so any late callback cannot touch
        // views.
        val player = player ?: return
        // The listener is removed before release() so this fragment's callbacks no longer run for this
        // player.
        player.removeListener(playerListener)
        player.release()
        this.player = null
    }

    override fun onPause() {
        super.onPause()
        // Only clears playWhenReady. The position and the prepared source stay as they are for
        // onResume.
        player?.run {
            //暂停播放
            if (playWhenReady) {
                playWhenReady = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        player?.run {
            // After the end, the source is prepared again, paused at 0 with the progress reset.
            // Other states resume as they are, still paused.
            when (playbackState) {
                //播放结束
                4 -> {
                    prepareSource()
                }
            }
        }
    }

}
