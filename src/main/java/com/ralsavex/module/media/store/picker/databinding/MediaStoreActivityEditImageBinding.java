package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;

import app.media.edit.ui.EditImageClickActions;

/**
 * An abstract class to handle mapping properties in a {@link View} with elements of an XML layout
 */
public abstract class MediaStoreActivityEditImageBinding extends androidx.databinding.ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The container for the beauty menu item.<br>
   */
  @NonNull
  public final LinearLayout beautyContainer;
  /**
   * The icon for the beauty menu item.<br>
   */
  @NonNull
  public final ImageView beautyIcon;
  /**
   * The text for the beauty menu item.<br>
   */
  @NonNull
  public final TextView beautyText;
  /**
   * The container for the bottom menu items.<br>
   */
  @NonNull
  public final ConstraintLayout bottomMenu;
  /**
   * The container for the brush menu item.<br>
   */
  @NonNull
  public final LinearLayout brushContainer;
  /**
   * The icon for the brush menu item.<br>
   */
  @NonNull
  public final ImageView brushIcon;
  /**
   * The text for the brush menu item.<br>
   */
  @NonNull
  public final TextView brushText;
  /**
   * The container for the crop menu item.<br>
   */
  @NonNull
  public final LinearLayout cropContainer;
  /**
   * The container for the mosaic menu item.<br>
   */
  @NonNull
  public final LinearLayout mosaicContainer;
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
   * The close button.<br>
   */
  @NonNull
  public final AppCompatImageView closeButton;
  /**
   * The TextView that displays the count in the title bar.<br>
   */
  @NonNull
  public final TextView titleCount;
  /**
   * The delete button.<br>
   */
  @NonNull
  public final TextView titleBarDelete;
  /**
   * Read by the Impl on each rebind. When null, every click listener on the menu items, title bar,
   * submit and delete views is cleared. Change it through setViewModel so a rebind is scheduled.
   */
  @Bindable
  public EditImageClickActions viewModel;

  /**
   * Views arrive in the order the Impl casts them from its bindings array. Reordering either side
   * assigns a view to the wrong field or fails the cast.
   */
  public MediaStoreActivityEditImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout beautyContainer, ImageView beautyIcon, TextView beautyText,
      ConstraintLayout bottomMenu, LinearLayout brushContainer, ImageView brushIcon,
      TextView brushText, LinearLayout cropContainer, ImageView cropIcon, TextView cropText,
      LinearLayout mosaicContainer, ImageView mosaicIcon, TextView mosaicText,
      ViewPager2 previewContainer, RecyclerView selectedContainer, TextView submitBtn,
      AppCompatImageView closeButton, ConstraintLayout titleBarContainer, TextView titleCount,
      TextView titleBarDelete) {
    // The Impl passes 0 because no observable fields are tracked, so onFieldChange never has work.
    super(_bindingComponent, _root, _localFieldCount);
    this.beautyContainer = beautyContainer;
    this.beautyIcon = beautyIcon;
    this.beautyText = beautyText;
    this.bottomMenu = bottomMenu;
    this.brushContainer = brushContainer;
    this.brushIcon = brushIcon;
    this.brushText = brushText;
    this.cropContainer = cropContainer;
    this.mosaicContainer = mosaicContainer;
    this.previewContainer = previewContainer;
    this.selectedContainer = selectedContainer;
    this.submitBtn = submitBtn;
    this.closeButton = closeButton;
    this.titleCount = titleCount;
    this.titleBarDelete = titleBarDelete;
  }

  /**
   * Stores the click target and schedules a rebind that points all seven click listeners at it.
   * Null detaches them.
   */
  public abstract void setViewModel(@Nullable EditImageClickActions viewModel);


    @androidx.annotation.NonNull
    public static MediaStoreActivityEditImageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_activity_edit_image, root, attachToRoot, null);
    }
}
