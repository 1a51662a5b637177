/*
 * Builds the dirs layout's binding from one walk of the inflated tree. Seven ids map to slots 1 to
 * 7, the root takes slot 0, and the private constructor casts each slot into the parent's fields
 * while keeping the root separately. With no variables, rebinding only sets and clears dirtyFlags
 * under a lock on the binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media.edit.ViewIds;

public class MediaStoreFragmentMediaDirsBindingImpl extends MediaStoreFragmentMediaDirsBinding {
	/**
	 * Read by invalidateAll's PatchProxy call; a result reporting isSupported skips marking the
	 * binding dirty and requesting a rebind.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
	public static final android.util.SparseIntArray viewIdMap 							= new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Slots 1 to 7 here, plus slot 0 for the root, account for the size of 8 given to
        // mapBindings.
        viewIdMap.put(ViewIds.media_dirs_background, 1);
        viewIdMap.put(ViewIds.media_dirs_container, 2);
        viewIdMap.put(ViewIds.title_bar, 3);
        viewIdMap.put(ViewIds.title_bar_close, 4);
        viewIdMap.put(ViewIds.title_bar_title_container, 5);
        viewIdMap.put(ViewIds.title_bar_title, 6);
        viewIdMap.put(ViewIds.title_bar_title_arrow, 7);
    }

    public long dirtyFlags 							= -1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MediaStoreFragmentMediaDirsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private MediaStoreFragmentMediaDirsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, so bindings[6] comes before bindings[5]
        // because titleBarTitle precedes titleBarTitleContainer.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the fresh binding dirty so the first rebind pass runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8453, new Class[]{}, void.class).isSupported){
            return;
        }
        
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // The switch has no cases, so every field change returns false and nothing is rebound.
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
