/*
 * Maps the views of a video preview page into the fields of its super class. These are an
 * ExoPlayer PlayerView, a play icon, a control bar with current time, seek bar, total time and
 * mute icon, and loading and error containers with their indicators. No value is bound: the
 * constructor tags the root and marks the binding dirty, and executeBindings only clears the dirty
 * bits. Playback and control state are left to other code.
 */
package com.ralsavex.module.media.store.picker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaStoreAdapterPreviewVideoBindingImpl extends MediaStoreAdapterPreviewVideoBinding  {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven ids take slots 1 to 11, and slot 0 is kept for the root layout.
        sViewsWithIds.put(app.media.store.picker.core.R.id.player_view, 1);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_play_icon, 2);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_option_bar, 3);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_current_time, 4);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_seek_bar, 5);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_total_time, 6);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_mute, 7);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_loading_container, 8);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_loading, 9);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_error_container, 10);
        sViewsWithIds.put(app.media.store.picker.core.R.id.video_error, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MediaStoreAdapterPreviewVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root plus the eleven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private MediaStoreAdapterPreviewVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the super constructor's parameter order, not slot order: player 1,
        // current time 4, error text 11, error container 10, loading bar 9, loading container 8,
        // mute 7, option bar 3, play icon 2, seek bar 5, total time 6.
        super(bindingComponent, root, 0
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // If PatchProxy handles the call through changeQuickRedirect, the flags stay as they were
        // and no rebind is requested.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized(this) {
                // Overwrites the all-ones start value with 0x1, so hasPendingBindings reports true
                // until the scheduled bind clears it.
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
        // Clearing the bits is all the binding does for this layout.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
