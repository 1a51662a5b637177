/*
 * Declares the views of a media directory row and the bindable MediaDirectory that the
 * implementing class turns into the row's texts. The views are a root layout, a cover image, a
 * name text and a count text. Instances come from inflate, which inflates the directory row layout
 * and returns the binding the data binding runtime builds for it.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreAdapterMediaDirBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView coverImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;
    // variables
    @Bindable
    public com.ralsavex.module.media.store.base.MediaDirectory mDirectory;

    public MediaStoreAdapterMediaDirBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.appcompat.widget.AppCompatTextView countText
        , androidx.appcompat.widget.AppCompatImageView coverImage, androidx.appcompat.widget.AppCompatTextView nameText
        ) {
        // Each view field is final and set once from the views the subclass mapped, so one binding
        // stays tied to one inflated row.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.countText = countText;
        this.coverImage = coverImage;
        this.nameText = nameText;
    }

    /**
     * The implementing class stores the value and requests a rebind; null is accepted and binds a
     * null name and a count of 0.
     */
    public abstract void setDirectory(@Nullable com.ralsavex.module.media.store.base.MediaDirectory directory);

    @androidx.annotation.NonNull
    public static MediaStoreAdapterMediaDirBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // No binding component is passed, and attachToRoot decides whether the inflated row is
        // added to root.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_media_dir, root, attachToRoot, null);
    }
}
