/*
 * Shows a MediaFile's text in the name view of a media file cell. setFile, or setVariable with id
 * 2, stores the file, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the lock and rewrites the name text when either
 * bit is set. The other seven views are left to adapter code.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaStoreAdapterMediaFileBindingImpl extends MediaStoreAdapterMediaFileBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Six ids map to slots 2 to 7. The name text at slot 1 has no entry and is found by its
        // binding tag.
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_file, 2);
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_file_checkbox_container, 3);
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_file_checkbox, 4);
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_file_play, 5);
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_duration, 6);
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_file_disable_mask, 7);
    }

    public MediaStoreAdapterMediaFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private MediaStoreAdapterMediaFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: duration is 6, thumbnail 2, check text 4, checkbox
        // container 3, root 0, mask view 7, name 1 and play icon 5.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        // Only the container and name views carried mapping tags, so only their tags are cleared.
        this.itemContainer.setTag(null);
        this.itemName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Replaces the all-ones start value with 0x2, a refresh that forces the name text
                // to be rewritten.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // A supported patch result is returned unchanged, and the switch below never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 8419, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (variableId) {
            // Id 2 matches the property id that setFile notifies; a value that is not a MediaFile
            // fails the cast.
            case 2 :
                {
                    setFile((com.ralsavex.module.media.store.base.MediaFile) variable);
                }
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable com.ralsavex.module.media.store.base.MediaFile File) {
        if (PatchProxy.proxy(new Object[]{File}, this, changeQuickRedirect, false, 8420, new Class[]{com.ralsavex.module.media.store.base.MediaFile.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFile = File;
        synchronized(this) {
            // OR keeps a pending 0x2 refresh bit, so an invalidateAll followed by setFile still
            // binds once with both bits set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock lets a setFile that arrives mid-bind set
            // a fresh bit and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName0 = null;
        com.ralsavex.module.media.store.base.MediaFile file = mFile;

        // Example: after setFile the flags are 0x1, and 0x1 & 0x3 is non-zero. A file whose text
        // is "IMG_01" then puts that text in itemName, while a null file writes null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (file != null) {
                    itemName0 = file.text;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, itemName0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): file
        flag 1 (0x2L): null
    flag mapping end*/
}
