/*
 * Declares the placeholder view binding: it holds the layout's progress bar and text view as final
 * fields set once by the constructor, and inflate builds a binding from the
 * media_store_view_placeholder layout.
 */
package com.ralsavex.module.media.store.base.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class MediaStoreViewPlaceholderBinding extends ViewDataBinding {

  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  public MediaStoreViewPlaceholderBinding(Object localObject, View root, int localFieldCount
      , ProgressBar progressBar
      , TextView textView) {
    super(localObject, root, localFieldCount);
    this.progressBar = progressBar;
    this.textView = textView;
  }

    @androidx.annotation.NonNull
    public static MediaStoreViewPlaceholderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated views are added to root, and no binding
        // component is passed.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.ralsavex.module.media.store.base.R.layout.media_store_view_placeholder, root, attachToRoot, null);
    }
}
