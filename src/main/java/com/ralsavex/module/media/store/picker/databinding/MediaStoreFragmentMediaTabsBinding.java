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
    public final LinearLayout tabContainer;
    @NonNull
    public final TextView imageTab;
    @NonNull
    public final TextView videoTab;
    @NonNull
    public final TextView mixTab;
    @NonNull
    public final View indicator;

    private MediaStoreFragmentMediaTabsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabContainer,
            @NonNull TextView imageTab, @NonNull TextView videoTab, @NonNull TextView mixTab, @NonNull View indicator) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.imageTab = imageTab;
        this.videoTab = videoTab;
        this.mixTab = mixTab;
        this.indicator = indicator;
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
        return new MediaStoreFragmentMediaTabsBinding(root, root.findViewById(R.id.tab_container),
                root.findViewById(R.id.image_tab), root.findViewById(R.id.video_tab),
                root.findViewById(R.id.mix_tab), root.findViewById(R.id.indicator));
    }
}
