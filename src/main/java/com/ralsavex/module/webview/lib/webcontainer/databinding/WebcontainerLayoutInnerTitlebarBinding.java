/*
 * Gives typed access to the inner title bar's back, close and button views. inflate merges the
 * bar's layout straight into the caller's parent, and the private constructor then looks each view
 * up by id on that same parent. The parent itself stands as the root, so the binding's root is the
 * caller's container and may hold other views too.
 */
package com.ralsavex.module.webview.lib.webcontainer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.web.resource.R;

/**
 * View binding of the web page's inner title bar (layout webcontainer_layout_inner_titlebar, a merge).
 */
public final class WebcontainerLayoutInnerTitlebarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final LinearLayout innerTitlebarBackLayout;
    @NonNull public final ImageView innerTitlebarBackBtn;
    @NonNull public final ImageView innerTitlebarCloseBtn;
    @NonNull public final LinearLayout innerTitlebarButtonContainer;
    @NonNull public final LinearLayout innerTitlebarBtnRowOld;
    @NonNull public final ImageView innerTitlebarBtnRowOldLeftBtn;
    @NonNull public final TextView innerTitlebarBtnRowOldRightBtn;

    /**
     * Only inflate calls this, after the layout's children are already under rootView; each
     * findViewById walks rootView's whole subtree and binds the first view carrying that id.
     */
    private WebcontainerLayoutInnerTitlebarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        innerTitlebarBackLayout = rootView.findViewById(R.id.inner_titlebar_back_layout);
        innerTitlebarBackBtn = rootView.findViewById(R.id.inner_titlebar_back_btn);
        innerTitlebarCloseBtn = rootView.findViewById(R.id.inner_titlebar_close_btn);
        innerTitlebarButtonContainer = rootView.findViewById(R.id.inner_titlebar_button_container);
        innerTitlebarBtnRowOld = rootView.findViewById(R.id.inner_titlebar_btn_row_old);
        innerTitlebarBtnRowOldLeftBtn = rootView.findViewById(R.id.inner_titlebar_btn_row_old_left_btn);
        innerTitlebarBtnRowOldRightBtn = rootView.findViewById(R.id.inner_titlebar_btn_row_old_right_btn);
    }

    @Override
    @NonNull
    public View getRoot() {
        // This is the parent given to inflate, not a view from the bar's layout.
        return rootView;
    }

    /** Inflates the bar's views into {@code parent} (a merge layout). */
    @NonNull
    public static WebcontainerLayoutInnerTitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout must be attached to a parent: its children are added to parent directly,
        // with no wrapper view.
        inflater.inflate(R.layout.webcontainer_layout_inner_titlebar, parent);
        // Calling inflate twice on one parent adds a second set of views, while the lookups keep
        // binding the first set found.
        return new WebcontainerLayoutInnerTitlebarBinding(parent);
    }
}
