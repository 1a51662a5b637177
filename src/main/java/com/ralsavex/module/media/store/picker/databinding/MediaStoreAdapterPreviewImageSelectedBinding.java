/*
 * Exposes the views of a selected preview image as final fields, which the implementing class sets
 * once. Instances are built with inflate.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds the imageThumb, focus mark and delete icon of a selected image in the preview. It declares
 * no bindable variable.
 */
public abstract class MediaStoreAdapterPreviewImageSelectedBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView deleteIcon;
    @NonNull
    public final android.view.View focusMark;
    /**
     * Thumbnail view at slot 1; the delete icon and focus mark above it sit at slots 3 and 2.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageThumb;

    public MediaStoreAdapterPreviewImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView deleteIcon, android.view.View focusMark
        , androidx.appcompat.widget.AppCompatImageView imageThumb
        ) {
        // The three views arrive already mapped, so nothing here looks them up by id.
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteIcon = deleteIcon;
        this.focusMark = focusMark;
        this.imageThumb = imageThumb;
    }

    @androidx.annotation.NonNull
    public static MediaStoreAdapterPreviewImageSelectedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the selected-image preview layout with no binding component and returns the
        // binding as this type.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_preview_image_selected, root, attachToRoot, null);
    }
}
