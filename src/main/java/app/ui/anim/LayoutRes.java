package app.ui.anim;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int certiface_dialog_layout_content = R.layout.certiface_dialog_layout_content;
    public static final int webview_loading_dialog = R.layout.webview_loading_dialog;
}
