/*
 * Binds a layout whose root is the RecyclerView itself, so no id table is needed. mapBindings gets
 * a null map and an array of one, and slot 0 becomes recyclerView. Rebinding holds no data and
 * only sets or clears dirtyFlags.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreFragmentMediaControllerBindingImpl extends MediaStoreFragmentMediaControllerBinding {
	public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Any nonzero value, starting at -1, means a rebind is pending; invalidateAll sets 1 and
     * executeBindings sets 0.
     */
    public long dirtyFlags 							= -1;

    public MediaStoreFragmentMediaControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private MediaStoreFragmentMediaControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // recyclerView is the root, so clearing its plain tag and then calling setRootTag both act
        // on the same view.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8449, new Class[]{}, void.class).isSupported){
            return;
        }
        
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Uses the same lock as the writers, so any nonzero value, including the initial -1,
        // counts as pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
