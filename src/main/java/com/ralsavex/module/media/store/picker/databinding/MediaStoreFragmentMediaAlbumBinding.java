/*
 * Holds final references to the views of the media_store_fragment_media_album layout. These are a
 * title bar with a close button and a title inside a container, a FrameLayout for content, a
 * placeholder and a next-step text. The subclass passes the views to the constructor once, and the
 * static inflate builds the layout and returns its binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder;

public abstract class MediaStoreFragmentMediaAlbumBinding extends ViewDataBinding {
	public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final MediaStorePlaceholder contentPlaceholder;
    @NonNull
    public final FrameLayout filesContainer;
    @NonNull
    public final TextView nextStep;
    @NonNull
    public final AppCompatImageView titleBarClose;
    @NonNull
    public final TextView titleBarTitle;
    @NonNull
    public final LinearLayoutCompat titleBarTitleContainer;

    /**
     * Views must arrive in this parameter order, which the subclass's casts follow. titleBarClose
     * and titleBarTitleArrow are both AppCompatImageView, so swapping them would still compile.
     */
    public MediaStoreFragmentMediaAlbumBinding(
    Object _bindingComponent, View _root, int _localFieldCount,
            MediaStorePlaceholder contentPlaceholder,
            FrameLayout filesContainer,
            TextView nextStep,
            AppCompatImageView titleBarClose,
            TextView titleBarTitle,
            AppCompatImageView titleBarTitleArrow,
            LinearLayoutCompat titleBarTitleContainer    ) {
        super(_bindingComponent, _root, _localFieldCount);
        
			this.contentPlaceholder = contentPlaceholder;
            this.filesContainer = filesContainer;
            this.nextStep = nextStep;
            this.titleBarClose = titleBarClose;
            this.titleBarTitle = titleBarTitle;
            this.titleBarTitleContainer = titleBarTitleContainer; 	 
	
		}
	
	

    /**
     * Inflates the album layout under root, attaching it only when attachToRoot is true, with no
     * binding component.
     */
    @androidx.annotation.NonNull
    public static MediaStoreFragmentMediaAlbumBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_album, root, attachToRoot, null);
    }
}
