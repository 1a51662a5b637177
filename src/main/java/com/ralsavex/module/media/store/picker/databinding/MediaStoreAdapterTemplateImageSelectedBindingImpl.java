/*
 * Maps the views of a selected template cell into the fields of its super class and binds no data.
 * The constructor fills a ten-slot array from sViewsWithIds, tags the root and marks the binding
 * dirty. executeBindings only clears that state, so hasPendingBindings is true just until the
 * first bind.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreAdapterTemplateImageSelectedBindingImpl extends MediaStoreAdapterTemplateImageSelectedBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine ids take slots 1 to 9 and slot 0 holds the root, so item_content at slot 1 is a
        // child container distinct from rootLayout.
        sViewsWithIds.put(app.media.store.picker.core.R.id.item_content, 1);
        sViewsWithIds.put(app.media.store.picker.core.R.id.img_template, 2);
        sViewsWithIds.put(app.media.store.picker.core.R.id.img_content, 3);
        sViewsWithIds.put(app.media.store.picker.core.R.id.img_icon_video, 4);
        sViewsWithIds.put(app.media.store.picker.core.R.id.selected_mark, 5);
        sViewsWithIds.put(app.media.store.picker.core.R.id.text_cover_mark, 6);
        sViewsWithIds.put(app.media.store.picker.core.R.id.template_tip, 7);
        sViewsWithIds.put(app.media.store.picker.core.R.id.img_icon_delete, 8);
        sViewsWithIds.put(app.media.store.picker.core.R.id.text_template_name, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MediaStoreAdapterTemplateImageSelectedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MediaStoreAdapterTemplateImageSelectedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order: content image 3, delete icon
        // 8, video icon 4, template image 2, item content 1, selected mark 5, tip 7, cover mark 6
        // and template name 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's mapping tag before setRootTag leaves that tag free for this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A supported PatchProxy result ends the call before the flags change.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Overwrites the all-ones start value with 0x1 before requesting the rebind.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the bits marks the cell as bound, and there is nothing else to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
