/*
 * Holds the two views of one thumbnail item in the edit screen's selected list: an image view and
 * an overlay view. The static inflate method inflates that item layout and returns the binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An abstract class to handle mapping properties in a {@link View} with elements of an XML layout
 */
public abstract class MediaStoreAdapterEditImageSelectedBinding extends androidx.databinding.ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  public final View selectedOverlay;
  @NonNull
  public final AppCompatImageView imageThumb;

  public MediaStoreAdapterEditImageSelectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View selectedOverlay, AppCompatImageView imageThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectedOverlay = selectedOverlay;
    this.imageThumb = imageThumb;
  }


    /**
     * Inflates the item layout into root, attaching it only when attachToRoot is true. Adapters
     * usually pass false so the list can attach the item itself.
     */
    @androidx.annotation.NonNull
    public static MediaStoreAdapterEditImageSelectedBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_adapter_edit_image_selected, root, attachToRoot, null);
    }
}
