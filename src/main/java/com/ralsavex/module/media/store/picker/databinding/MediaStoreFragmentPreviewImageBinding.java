package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.ralsavex.uilib.common.ProgressWheel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.module.media.store.picker.R;
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView;

/**
 * View binding of one page of the image preview: the zoomable image and its loading wheel.
 */
public final class MediaStoreFragmentPreviewImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ZZSubsamplingScaleImageView imageView;
    @NonNull
    public final ProgressWheel progressWheel;

    private MediaStoreFragmentPreviewImageBinding(@NonNull FrameLayout rootView,
            @NonNull ZZSubsamplingScaleImageView imageView, @NonNull ProgressWheel progressWheel) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressWheel = progressWheel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaStoreFragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_store_fragment_preview_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        FrameLayout frame = (FrameLayout) root;
        return new MediaStoreFragmentPreviewImageBinding(frame, frame.findViewById(R.id.image_view),
                frame.findViewById(R.id.progress_wheel));
    }
}
