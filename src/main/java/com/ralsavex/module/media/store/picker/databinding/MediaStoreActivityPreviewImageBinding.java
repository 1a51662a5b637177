package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An abstract class to handle mapping properties in a {@link View} with elements of an XML layout
 */
public abstract class MediaStoreActivityPreviewImageBinding extends androidx.databinding.ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The ViewPager2 that shows the preview.<br>
   */
  @NonNull
  public final ViewPager2 previewContainer;
  /**
   * The RecyclerView that displays the list of selected media items.<br>
   */
  @NonNull
  public final RecyclerView selectedContainer;
  /**
   * The submit button.<br>
   */
  @NonNull
  public final TextView submitBtn;
  /**
   * The checkbox in the title bar.<br>
   */
  @NonNull
  public final TextView titleBarCheckbox;
  /**
   * The close button.<br>
   */
  @NonNull
  public final AppCompatImageView closeButton;
  /**
   * The container of the selection controls in the title bar.<br>
   */
  @NonNull
  public final LinearLayoutCompat titleBarSelectContainer;

  /**
   * Arguments arrive in the order the Impl casts them from its bindings array, so a change on one
   * side needs the same change on the other.
   */
  public MediaStoreActivityPreviewImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 previewContainer, RecyclerView selectedContainer,
      TextView submitBtn, TextView titleBarCheckbox, AppCompatImageView closeButton,
      TextView titleSelect, LinearLayoutCompat titleBarSelectContainer) {
    // The Impl passes 0 for _localFieldCount because this layout tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.previewContainer = previewContainer;
    this.selectedContainer = selectedContainer;
    this.submitBtn = submitBtn;
    this.titleBarCheckbox = titleBarCheckbox;
    this.closeButton = closeButton;
    this.titleBarSelectContainer = titleBarSelectContainer;
  }


    @androidx.annotation.NonNull
    public static MediaStoreActivityPreviewImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_image, root, attachToRoot, null);
    }
}
