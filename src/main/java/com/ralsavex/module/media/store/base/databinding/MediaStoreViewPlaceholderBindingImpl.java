/*
 * Implements the placeholder binding for a layout with several top-level views: mapBindings fills
 * a two-slot array with the progress bar and text view, the first root view becomes the base
 * binding's root, and each view's tag is cleared. Like the dialog binding, it tracks only
 * dirtyFlags, set by invalidateAll and cleared by executeBindings.
 */
package com.ralsavex.module.media.store.base.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreViewPlaceholderBindingImpl extends MediaStoreViewPlaceholderBinding {

  public static ChangeQuickRedirect changeQuickRedirect;

  public MediaStoreViewPlaceholderBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View[] component) {
    // With a null id table the views are located only through their tags, the progress bar in slot
    // 0 and the text view in slot 1.
    this(bindingComponent, component,
        mapBindings(bindingComponent, component, 2, null, null));
  }

  // Views are resolved once so they can be handed to the base class constructor.
  private MediaStoreViewPlaceholderBindingImpl(DataBindingComponent bindingComponent,
                                               View[] component, Object[] values) {
    super(bindingComponent, component[0], 0, (ProgressBar) values[0], (TextView) values[1]);
    this.progressBar.setTag(null);
    this.textView.setTag(null);
    // The whole root array is tagged, so each top-level view leads back to this binding.
    setRootTag(component);
    invalidateAll();
  }

  /**
   * -1 marks all bits dirty until invalidateAll sets 1 during construction.
   */
  public long dirtyFlags = -1;

  @Override
  public void invalidateAll() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7495,
        new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variableValue) {
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
