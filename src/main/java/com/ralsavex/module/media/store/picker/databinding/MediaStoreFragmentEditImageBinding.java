/*
 * Gives typed, direct access to the seven views of the media_store_fragment_edit_image layout: a
 * crop view, a mosaic view, a rotate button and an option bar with close, title and submit
 * controls. A subclass finds the views once and passes them to the constructor, which stores each
 * in a final field. The static inflate builds the layout and returns the binding that the data
 * binding library creates for it.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.edmodo.cropper.CropImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.media.store.base.widget.MediaStoreMosaicView;

public abstract class MediaStoreFragmentEditImageBinding extends ViewDataBinding {
	public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final CropImageView cropContent;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final MediaStoreMosaicView mosaicContent;
    @NonNull
    public final AppCompatImageView optionBarClose;
    @NonNull
    public final AppCompatImageView optionBarSubmit;
    @NonNull
    public final TextView optionBarTitle;
    @NonNull
    public final ImageView rotateButton;

    /**
     * The first three values go to ViewDataBinding, and the views must follow field order. The two
     * AppCompatImageView parameters share a type, so a swapped pair would still compile.
     */
    public MediaStoreFragmentEditImageBinding(
    Object _bindingComponent, View _root, int _localFieldCount,
            CropImageView cropContent,
            ConstraintLayout containerLayout,
            MediaStoreMosaicView mosaicContent,
            AppCompatImageView optionBarClose,
            AppCompatImageView optionBarSubmit,
            TextView optionBarTitle,
            ImageView rotateButton    ) {
        super(_bindingComponent, _root, _localFieldCount);
        
			this.cropContent = cropContent;
            this.containerLayout = containerLayout;
            this.mosaicContent = mosaicContent;
            this.optionBarClose = optionBarClose;
            this.optionBarSubmit = optionBarSubmit;
            this.optionBarTitle = optionBarTitle;
            this.rotateButton = rotateButton; 	 
	
		}
	
	

    /**
     * Inflates the layout under root, attaching it only when attachToRoot is true, and passes no
     * binding component.
     */
    @androidx.annotation.NonNull
    public static MediaStoreFragmentEditImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_edit_image, root, attachToRoot, null);
    }
}
