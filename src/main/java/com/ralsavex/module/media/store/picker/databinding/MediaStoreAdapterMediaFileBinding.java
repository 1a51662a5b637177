/*
 * Declares the eight views of a media file cell, plus the bindable MediaFile. The views include
 * the thumbnail, the checkbox container with its check text, a play icon, a duration text, the
 * view under the disable-mask id and a name text. Callers get an instance from inflate and hand it
 * a file through setFile. The implementing class maps all eight views but writes only the name
 * text.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreAdapterMediaFileBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView fileImage;
    @NonNull
    public final android.widget.TextView imageCheck;
    @NonNull
    public final android.widget.FrameLayout imageCheckbox;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemContainer;
    @NonNull
    public final android.view.View itemDisableHover;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView itemPlayIcon;
    // variables
    @Bindable
    public com.ralsavex.module.media.store.base.MediaFile mFile;

    public MediaStoreAdapterMediaFileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView durationText, androidx.appcompat.widget.AppCompatImageView fileImage
        , android.widget.TextView imageCheck, android.widget.FrameLayout imageCheckbox
        , androidx.constraintlayout.widget.ConstraintLayout itemContainer, android.view.View itemDisableHover
        , androidx.appcompat.widget.AppCompatTextView itemName, androidx.appcompat.widget.AppCompatImageView itemPlayIcon
        ) {
        // The views are final and assigned once from the array the subclass mapped, so each
        // binding belongs to one inflated cell.
        super(_bindingComponent, _root, _localFieldCount);
        this.durationText = durationText;
        this.fileImage = fileImage;
        this.imageCheck = imageCheck;
        this.imageCheckbox = imageCheckbox;
        this.itemContainer = itemContainer;
        this.itemDisableHover = itemDisableHover;
        this.itemName = itemName;
        this.itemPlayIcon = itemPlayIcon;
    }

    /**
     * Null is accepted and leaves the name text null on the next bind.
     */
    public abstract void setFile(@Nullable com.ralsavex.module.media.store.base.MediaFile file);

    @androidx.annotation.NonNull
    public static MediaStoreAdapterMediaFileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // No binding component is passed, and attachToRoot decides whether the inflated cell is
        // added to root.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_file, root, attachToRoot, null);
    }
}
