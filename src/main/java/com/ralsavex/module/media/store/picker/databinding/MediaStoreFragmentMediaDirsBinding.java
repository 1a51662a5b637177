/*
 * Gives final-field access to the views of the media_store_fragment_media_dirs layout: a
 * background view, a RecyclerView, and a title bar holding a close button and a title within a
 * container. The subclass supplies the views in constructor order, and the static inflate builds
 * the layout and returns its binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreFragmentMediaDirsBinding extends ViewDataBinding {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed only as View; the binding sets nothing on it.
     */
    @NonNull
    public final View mediaDirsBackground;
    @NonNull
    public final RecyclerView mediaDirsContainer;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final AppCompatImageView titleBarClose;
    @NonNull
    public final TextView titleBarTitle;
    @NonNull
    public final LinearLayoutCompat titleBarTitleContainer;

    /**
     * Parameter order must match the subclass casts. titleBarClose and titleBarTitleArrow share
     * the AppCompatImageView type, so a swap would compile and wire the wrong view.
     */
    public MediaStoreFragmentMediaDirsBinding(
    Object _bindingComponent, View _root, int _localFieldCount,
            View    mediaDirsBackground,
            RecyclerView    mediaDirsContainer,
            ConstraintLayout titleBar,
            AppCompatImageView titleBarClose,
            TextView titleBarTitle,
            AppCompatImageView titleBarTitleArrow,
            LinearLayoutCompat titleBarTitleContainer    ) {
        super(_bindingComponent, _root, _localFieldCount);
        
			this.mediaDirsBackground = mediaDirsBackground;
            this.mediaDirsContainer = mediaDirsContainer;
            this.titleBar = titleBar;
            this.titleBarClose = titleBarClose;
            this.titleBarTitle = titleBarTitle;
            this.titleBarTitleContainer = titleBarTitleContainer; 	 
	
		}
	
	

    /**
     * Inflates the dirs layout under root, attaching it only when attachToRoot is true, with no
     * binding component.
     */
    @androidx.annotation.NonNull
    public static MediaStoreFragmentMediaDirsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_dirs, root, attachToRoot, null);
    }
}
