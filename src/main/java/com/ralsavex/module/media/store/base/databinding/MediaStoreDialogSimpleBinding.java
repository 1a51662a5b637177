/*
 * Data-binding class for the media_store_dialog_simple layout that exposes its title, message, two
 * button text views and two divider views as fields. inflate delegates to
 * ViewDataBinding.inflateInternal with that layout and no binding component. The protected
 * constructor receives the views once they are found.
 */
package com.ralsavex.module.media.store.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsavex.module.media.store.base.R;

/**
 * Views of the simple two-button dialog: title, message, the two buttons and their dividers.
 */
public abstract class MediaStoreDialogSimpleBinding extends ViewDataBinding {

    @NonNull
    public final View buttonPartLine;
    @NonNull
    public final TextView negativeBtn;
    @NonNull
    public final TextView positiveBtn;
    @NonNull
    public final TextView message;
    @NonNull
    public final View partLine;
    @NonNull
    public final TextView title;

    protected MediaStoreDialogSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View buttonPartLine, TextView negativeBtn, TextView positiveBtn, TextView message, View partLine, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPartLine = buttonPartLine;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.message = message;
        this.partLine = partLine;
        this.title = title;
    }

    @NonNull
    public static MediaStoreDialogSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root, which must then be
        // non-null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.media_store_dialog_simple, root, attachToRoot, null);
    }
}
