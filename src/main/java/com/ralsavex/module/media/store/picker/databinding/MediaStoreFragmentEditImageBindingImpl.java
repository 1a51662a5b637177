/*
 * Binds the edit-image layout's views without any data. The constructor maps view ids to array
 * slots, walks the inflated tree once through mapBindings and hands the found views to the
 * parent's fields. Rebinding reduces to dirtyFlags: invalidateAll sets it and requests a pass,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media.edit.ViewIds;

public class MediaStoreFragmentEditImageBindingImpl extends MediaStoreFragmentEditImageBinding {
	/**
	 * Patch slot checked by invalidateAll; when the proxy reports isSupported, that method returns
	 * before touching dirtyFlags.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
	public static final android.util.SparseIntArray viewIdMap 							= new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Slot 0 is kept for the root, so these ids take slots 1 to 6 and mapBindings gets an
        // array size of 7.
        viewIdMap.put(ViewIds.crop_content, 1);
        viewIdMap.put(ViewIds.mosaic_content, 2);
        viewIdMap.put(ViewIds.rotate_button, 3);
        viewIdMap.put(ViewIds.option_bar_close, 4);
        viewIdMap.put(ViewIds.option_bar_title, 5);
        viewIdMap.put(ViewIds.option_bar_submit, 6);
    }

    /**
     * At -1 a fresh binding already counts as pending; 1 means a rebind is due and 0 means none.
     */
    public long dirtyFlags 							= -1;

    public MediaStoreFragmentEditImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private MediaStoreFragmentEditImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.edmodo.cropper.CropImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsavex.module.media.store.base.widget.MediaStoreMosaicView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        // containerLayout is bindings[0], the root itself. Its plain tag is cleared, and
        // setRootTag then records this binding on the root view.
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8437, new Class[]{}, void.class).isSupported){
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
