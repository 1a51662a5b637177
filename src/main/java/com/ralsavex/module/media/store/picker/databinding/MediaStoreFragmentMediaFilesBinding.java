/*
 * Wraps the media_store_fragment_media_files layout, whose one referenced view is a RecyclerView;
 * the static inflate builds the layout and returns its binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreFragmentMediaFilesBinding extends ViewDataBinding {
	public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then keeps the single
     * RecyclerView.
     */
    public MediaStoreFragmentMediaFilesBinding(
    Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView    recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        
			this.recyclerView = recyclerView; 	 
	
		}
	
	

    /**
     * Attaches to root only when attachToRoot is true and passes no binding component.
     */
    @androidx.annotation.NonNull
    public static MediaStoreFragmentMediaFilesBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_fragment_media_files, root, attachToRoot, null);
    }
}
