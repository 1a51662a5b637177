/*
 * Fills a media directory row from a MediaDirectory: the name text gets the directory name and the
 * count text the size of its file list. setDirectory, or setVariable with id 3, stores the
 * directory, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the object lock, then rewrites both texts when
 * either bit is set. The cover image is mapped but not written here.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaStoreAdapterMediaDirBindingImpl extends MediaStoreAdapterMediaDirBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the cover has an id entry, at slot 3. The name and count texts at slots 1 and 2 are
        // found by mapBindings through their binding tags.
        sViewsWithIds.put(app.media.store.picker.core.R.id.media_dir_cover, 3);
    }

    public MediaStoreAdapterMediaDirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private MediaStoreAdapterMediaDirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The root, name and count views carried tags used only for mapping, so those tags are
        // cleared once the views are held in fields.
        this.rootLayout.setTag(null);
        this.countText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Bit 0x2 means a full refresh with no variable change; the 0x3 mask in
                // executeBindings treats it the same as a new directory.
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
        // A supported patch replaces the whole method, and its Boolean result is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, 8412, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (variableId) {
            // Id 3 is the property id that setDirectory notifies; a value that is not a
            // MediaDirectory fails the cast with ClassCastException.
            case 3 :
                {
                    setDirectory((com.ralsavex.module.media.store.base.MediaDirectory) variable);
                }
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setDirectory(@Nullable com.ralsavex.module.media.store.base.MediaDirectory Directory) {
        if (PatchProxy.proxy(new Object[]{Directory}, this, changeQuickRedirect, false, 8413, new Class[]{com.ralsavex.module.media.store.base.MediaDirectory.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is written outside the lock. Only the dirty bits are guarded, and
        // executeBindings reads the field after taking them.
        this.mDirectory = Directory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means a setDirectory that lands during a bind
            // sets a new bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameText0 = null;
        com.ralsavex.module.media.store.base.MediaDirectory directory = mDirectory;
        java.lang.String countText0 = null;
        java.util.List<com.ralsavex.module.media.store.base.MediaFile> fileList = null;

        // Example: a directory whose file list holds 12 files gives a count text of "12", while a
        // null directory gives a null name and "0".
        if ((dirtyFlags & 0x3L) != 0) {
                if (directory != null) {
                    nameText0 = directory.name;
                    fileList = directory.files;
                }
                // the count shows 0 when there is no directory or file list
                countText0 = java.lang.String.valueOf(fileList != null ? fileList.size() : 0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips a view whose text is unchanged, so rebinding
            // the same directory leaves both views as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countText0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameText0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): directory
        flag 1 (0x2L): null
    flag mapping end*/
}
