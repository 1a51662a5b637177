/*
 * Binds the page title bar's back and close buttons, its title, its button container and a button
 * row's left and right buttons. inflate merges the layout into the caller's parent and then finds
 * each view by id there, with the parent standing as the root.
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
 * View binding of the web page's title bar (layout webcontainer_layout_titlebar, a merge into the bar).
 */
public final class WebcontainerLayoutTitlebarBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final ImageView titlebarBackBtn;
    @NonNull public final ImageView titlebarCloseBtn;
    @NonNull public final TextView titlebarTitle;
    @NonNull public final LinearLayout titlebarButtonContainer;
    @NonNull public final ImageView titlebarBtnRowOldLeftBtn;
    @NonNull public final TextView titlebarBtnRowOldRightBtn;

    /**
     * Runs only once inflate has put the layout's children into rootView; each lookup searches
     * rootView's whole subtree and returns the first match.
     */
    private WebcontainerLayoutTitlebarBinding(@NonNull View rootView) {
        this.rootView = rootView;
        titlebarBackBtn = rootView.findViewById(R.id.titlebar_back_btn);
        titlebarCloseBtn = rootView.findViewById(R.id.titlebar_close_btn);
        titlebarTitle = rootView.findViewById(R.id.titlebar_title);
        titlebarButtonContainer = rootView.findViewById(R.id.titlebar_button_container);
        titlebarBtnRowOldLeftBtn = rootView.findViewById(R.id.titlebar_btn_row_old_left_btn);
        titlebarBtnRowOldRightBtn = rootView.findViewById(R.id.titlebar_btn_row_old_right_btn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the bar's views into {@code parent} (a merge layout). */
    @NonNull
    public static WebcontainerLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Attaching is required for a merge layout; the children land directly in parent.
        inflater.inflate(R.layout.webcontainer_layout_titlebar, parent);
        return new WebcontainerLayoutTitlebarBinding(parent);
    }
}
