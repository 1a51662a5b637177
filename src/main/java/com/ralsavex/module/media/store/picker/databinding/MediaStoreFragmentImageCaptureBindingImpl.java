/*
 * Builds the capture layout's binding by finding all 23 id-bearing views plus the root in one tree
 * walk and passing them, in parameter order, to the parent. It holds no variables or observables,
 * so its rebind cycle only flips dirtyFlags. invalidateAll sets the flag and requests a pass,
 * executeBindings clears it, and hasPendingBindings reports it. Each method that touches the flag
 * locks on the binding.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media.edit.ViewIds;

public class MediaStoreFragmentImageCaptureBindingImpl extends MediaStoreFragmentImageCaptureBinding {
	/**
	 * Read by invalidateAll's PatchProxy call; a result that reports isSupported makes
	 * invalidateAll return with nothing marked.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
	public static final android.util.SparseIntArray viewIdMap 							= new android.util.SparseIntArray();

    // view id -> index in the bindings array
    static {
        // Indices run from 1 to 23 with 0 kept for the root, which is why mapBindings is asked for
        // an array of 24. Each index must match the cast in the private constructor; for example,
        // cl_tips at 5 ends up in the clTips parameter.
        viewIdMap.put(ViewIds.camera_preview, 1);
        viewIdMap.put(ViewIds.focus_point_view, 2);
        viewIdMap.put(ViewIds.camera_recommend_area, 3);
        viewIdMap.put(ViewIds.camera_template_recommend_area, 4);
        viewIdMap.put(ViewIds.cl_tips, 5);
        viewIdMap.put(ViewIds.tips, 6);
        viewIdMap.put(ViewIds.camera_recommend_area_text, 7);
        viewIdMap.put(ViewIds.title_bar_container, 8);
        viewIdMap.put(ViewIds.title_bar_close, 9);
        viewIdMap.put(ViewIds.switch_button_container, 10);
        viewIdMap.put(ViewIds.switch_camera_button, 11);
        viewIdMap.put(ViewIds.switch_torch_button, 12);
        viewIdMap.put(ViewIds.title_bar_text, 13);
        viewIdMap.put(ViewIds.template_sample, 14);
        viewIdMap.put(ViewIds.template_sample_img, 15);
        viewIdMap.put(ViewIds.template_sample_des, 16);
        viewIdMap.put(ViewIds.template_sample_bottom_text, 17);
        viewIdMap.put(ViewIds.bottom_layout_content, 18);
        viewIdMap.put(ViewIds.description_text, 19);
        viewIdMap.put(ViewIds.selected_container, 20);
        viewIdMap.put(ViewIds.multi_shot_hint, 21);
        viewIdMap.put(ViewIds.capture_button, 22);
        viewIdMap.put(ViewIds.submit_button, 23);
    }

    /**
     * The value is -1 before construction finishes, 1 after invalidateAll and 0 once
     * executeBindings runs; any nonzero value means a rebind is pending.
     */
    public long dirtyFlags 							= -1;

    public MediaStoreFragmentImageCaptureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and places each view whose id is in viewIdMap at its mapped
        // index; the root goes to index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, viewIdMap));
    }
    private MediaStoreFragmentImageCaptureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not index order. For example, bindings[18]
        // comes first as bottomLayoutContent, and bindings[0], the root, lands in tipsLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.tipsLayout.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hot-patch hook
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8441, new Class[]{}, void.class).isSupported){
            return;
        }
        
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules a later executeBindings pass rather than running
        // it here.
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
        // The switch has no cases, so no field change triggers a rebind.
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
