/*
 * Declares the fields for the video-preview layout: the pager, the close button and the submit
 * text view. The static inflate method inflates the layout and returns the binding for it.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * An abstract class to handle mapping properties in a {@link View} with elements of an XML layout
 */
public abstract class MediaStoreActivityPreviewVideoBinding extends androidx.databinding.ViewDataBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The ViewPager2 that shows the preview.<br>
   */
  @NonNull
  public final ViewPager2 previewContainer;
  /**
   * The close button.<br>
   */
  @NonNull
  public final AppCompatImageView closeButton;
  /**
   * The submit button.<br>
   */
  @NonNull
  public final TextView submitButton;

  /**
   * The title-bar container is passed in by subclasses along with the three views that are kept in
   * fields.
   */
  public MediaStoreActivityPreviewVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 previewContainer, AppCompatImageView closeButton,
      ConstraintLayout titleBarContainer, TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewContainer = previewContainer;
    this.closeButton = closeButton;
    this.submitButton = submitButton;
  }


    /**
     * Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
     * binding cast to this type.
     */
    @androidx.annotation.NonNull
    public static MediaStoreActivityPreviewVideoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.picker.R.layout.media_store_activity_preview_video, root, attachToRoot, null);
    }
}
