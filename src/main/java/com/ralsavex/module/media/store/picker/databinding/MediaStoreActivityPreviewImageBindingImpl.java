/*
 * Maps the views of the image-preview layout into the base class fields and binds no variables.
 * mapBindings fills eight slots: the root is found by its tag, and the other seven are found by id
 * through viewIds. executeBindings only clears the dirty flags, so a rebind changes no view.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media.edit.ViewIds;

public class MediaStoreActivityPreviewImageBindingImpl extends MediaStoreActivityPreviewImageBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Nullable
  public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
  static {
    // Slots 1 to 7 come from view ids. Slot 0, the root, is absent here and is mapped by its tag.
    viewIds.put(ViewIds.title_bar_close, 1);
    viewIds.put(ViewIds.title_bar_select_container, 2);
    viewIds.put(ViewIds.title_bar_checkbox, 3);
    viewIds.put(ViewIds.title_bar_select, 4);
    viewIds.put(ViewIds.preview_container, 5);
    viewIds.put(ViewIds.selected_container, 6);
    viewIds.put(ViewIds.submit_btn, 7);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public MediaStoreActivityPreviewImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
  }
  private MediaStoreActivityPreviewImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.viewpager2.widget.ViewPager2) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        );
    // The root is kept in its own field and its binding tag is cleared.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets mDirtyFlags to 0x1 and schedules a bind, which then only resets the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8399, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and value without storing anything.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // hasPendingBindings turns false once this pass runs.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
