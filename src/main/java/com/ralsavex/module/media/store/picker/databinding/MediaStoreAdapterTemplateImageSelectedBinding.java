/*
 * Declares the views of a selected template cell: the content and template images, a delete icon,
 * the content container, a selected mark, a tip text and the template name text. The implementing
 * class maps each view once and passes it in. Instances are built with inflate, and no bindable
 * variable is declared.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreAdapterTemplateImageSelectedBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    @NonNull
    public final android.widget.ImageView imgContent;
    @NonNull
    public final android.widget.ImageView imgIconDelete;
    @NonNull
    public final android.widget.ImageView imgTemplate;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemContent;
    @NonNull
    public final android.view.View selectedMark;
    @NonNull
    public final android.widget.TextView templateTip;
    /**
     * Text view for the template name, mapped from slot 9.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTemplateName;

    public MediaStoreAdapterTemplateImageSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgContent, android.widget.ImageView imgIconDelete, android.widget.ImageView videoIcon
        , android.widget.ImageView imgTemplate, androidx.constraintlayout.widget.ConstraintLayout itemContent
        , android.view.View selectedMark, android.widget.TextView templateTip, androidx.appcompat.widget.AppCompatTextView coverMark
        , androidx.appcompat.widget.AppCompatTextView textTemplateName
        ) {
        // The stored views are final, so they stay tied to the cell inflated with this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgContent = imgContent;
        this.imgIconDelete = imgIconDelete;
        this.imgTemplate = imgTemplate;
        this.itemContent = itemContent;
        this.selectedMark = selectedMark;
        this.templateTip = templateTip;
        this.textTemplateName = textTemplateName;
    }

    @androidx.annotation.NonNull
    public static MediaStoreAdapterTemplateImageSelectedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates the selected template layout with no binding component, and attachToRoot
        // decides whether the cell is added to root.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_template_image_selected, root, attachToRoot, null);
    }
}
