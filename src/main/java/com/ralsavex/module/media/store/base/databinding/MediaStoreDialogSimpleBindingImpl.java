/*
 * Binds the simple dialog layout: a static table gives each view id a slot, mapBindings fills a
 * seven-slot array from the view tree, and the constructor passes those views to the base binding,
 * keeping slot 0 as the root layout. With no variables or observed fields, its only state is
 * dirtyFlags.
 */
package com.ralsavex.module.media.store.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ralsavex.module.media.store.base.R;

public class MediaStoreDialogSimpleBindingImpl extends MediaStoreDialogSimpleBinding {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  public static final SparseIntArray viewIdIndexMap;

  static {
    // Slot 0 holds the root, so the six ids take slots 1 to 6 and mapBindings is asked for seven
    // slots.
    viewIdIndexMap = new SparseIntArray();
    viewIdIndexMap.put(R.id.title_text, 1);
    viewIdIndexMap.put(R.id.content_text, 2);
    viewIdIndexMap.put(R.id.part_line, 3);
    viewIdIndexMap.put(R.id.button_part_line, 4);
    viewIdIndexMap.put(R.id.cancel_button, 5);
    viewIdIndexMap.put(R.id.confirm_button, 6);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public MediaStoreDialogSimpleBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View component) {
    this(bindingComponent, component,
        mapBindings(bindingComponent, component, 7, null, viewIdIndexMap));
  }

  // Views are resolved once so they can be handed to the base class constructor.
  private MediaStoreDialogSimpleBindingImpl(DataBindingComponent bindingComponent,
                                            View component, Object[] values) {
    // Slots follow the table above: 1 title_text, 2 content_text, 3 part_line, 4 button_part_line,
    // 5 cancel_button, 6 confirm_button.
    super(bindingComponent, component, 0, (View) values[4], (TextView) values[5],
        (TextView) values[6], (TextView) values[2], (View) values[3], (TextView) values[1]);
    this.rootLayout = (ConstraintLayout) values[0];
    this.rootLayout.setTag(null);
    setRootTag(component);
    invalidateAll();
  }

  public long dirtyFlags = -1;

  @Override
  public void invalidateAll() {
    // If the patch redirect reports the call as supported, its code runs instead of this body and
    // no rebind is requested.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7491,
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
    // With no variables there is nothing to write to the views, so clearing the flag is all that
    // runs, after which hasPendingBindings returns false.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
