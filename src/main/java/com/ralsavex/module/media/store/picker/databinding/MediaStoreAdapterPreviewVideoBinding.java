package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import com.ralsavex.module.media.store.picker.R;

/**
 * Views of the video preview page: the player, its play/mute controls, progress and times, and
 * the loading and error overlays.
 */
public abstract class MediaStoreAdapterPreviewVideoBinding extends ViewDataBinding {

    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final LinearLayout errorLayout;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final LinearLayout loading;
    @NonNull
    public final AppCompatImageView muteButton;
    @NonNull
    public final LinearLayout videoControls;
    @NonNull
    public final AppCompatImageView playIcon;
    @NonNull
    public final SeekBar progressBar;
    @NonNull
    public final TextView tvDuration;

    protected MediaStoreAdapterPreviewVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PlayerView playerView, TextView tvCurrentTime, TextView tvError, LinearLayout errorLayout,
            ProgressBar loadingProgress, LinearLayout loading, AppCompatImageView muteButton,
            LinearLayout videoControls, AppCompatImageView playIcon, SeekBar progressBar, TextView tvDuration) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.tvCurrentTime = tvCurrentTime;
        this.tvError = tvError;
        this.errorLayout = errorLayout;
        this.loadingProgress = loadingProgress;
        this.loading = loading;
        this.muteButton = muteButton;
        this.videoControls = videoControls;
        this.playIcon = playIcon;
        this.progressBar = progressBar;
        this.tvDuration = tvDuration;
    }

    @NonNull
    public static MediaStoreAdapterPreviewVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.media_store_adapter_preview_video, root, attachToRoot, null);
    }
}
