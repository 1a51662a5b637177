/*
 * Creates the album layout's binding. A static table maps seven view ids to array slots,
 * mapBindings fills the slots from the inflated tree, and the private constructor hands them to
 * the parent while keeping the root in its own field. No variables are bound, so the rebind cycle
 * only sets and clears dirtyFlags under a lock on the binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media.edit.ViewIds;

public class MediaStoreFragmentMediaAlbumBindingImpl extends MediaStoreFragmentMediaAlbumBinding {
	/**
	 * Read by invalidateAll through PatchProxy; when the result reports isSupported, invalidateAll
	 * does nothing else.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
	public static final android.util.SparseIntArray viewIdMap 							= new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Indices run from 1 to 7 with 0 kept for the root, giving the array size of 8 used by the
        // public constructor.
        viewIdMap.put(ViewIds.title_bar_close, 1);
        viewIdMap.put(ViewIds.title_bar_title_container, 2);
        viewIdMap.put(ViewIds.title_bar_title, 3);
        viewIdMap.put(ViewIds.title_bar_title_arrow, 4);
        viewIdMap.put(ViewIds.files_container, 5);
        viewIdMap.put(ViewIds.content_placeholder, 6);
        viewIdMap.put(ViewIds.next_step, 7);
    }

    public long dirtyFlags 							= -1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MediaStoreFragmentMediaAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }
    private MediaStoreFragmentMediaAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ralsavex.module.media.store.base.widget.MediaStorePlaceholder) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Its plain tag is cleared before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8445, new Class[]{}, void.class).isSupported){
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
        // Returns true for every id and stores nothing; this binding has no variable fields.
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
        // Only clears the flag. There are no values to push to views, so a requested pass ends
        // here and hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
