package com.ralsavex.module.media.store.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralsavex.module.media.store.picker.R;

/**
 * View binding of the picker's bottom tabs (album, photo, video).
 */
public final class MediaStoreFragmentMediaTabsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout tabLayout;
    @NonNull
    public final TextView mediaPicker;
    @NonNull
    public final TextView imageCapture;
    @NonNull
    public final TextView videoCapture;

    private MediaStoreFragmentMediaTabsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLayout,
            @NonNull TextView mediaPicker, @NonNull TextView imageCapture, @NonNull TextView videoCapture) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.mediaPicker = mediaPicker;
        this.imageCapture = imageCapture;
        this.videoCapture = videoCapture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaStoreFragmentMediaTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_store_fragment_media_tabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaStoreFragmentMediaTabsBinding bind(@NonNull View rootView) {
        LinearLayout root = (LinearLayout) rootView;
        return new MediaStoreFragmentMediaTabsBinding(root, root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.media_picker), root.findViewById(R.id.image_capture),
                root.findViewById(R.id.video_capture));
    }
}
