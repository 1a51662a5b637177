/*
 * Copies view ids from the UI library's generated R into static constants, so these screens read
 * them from one place.
 */
package app.ui.anim;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdRes {

    /**
     * Private, so no instance can be made; the class only holds the static ids.
     */
    private IdRes() {
    }

    public static final int common_dialog_content_text = R.id.common_dialog_content_text;
    public static final int layout_normal = R.id.layout_normal;
    public static final int left_close_icon = R.id.left_close_icon;
    public static final int middle_gif_icon = R.id.middle_gif_icon;
    public static final int middle_text = R.id.middle_text;
    public static final int sdv_full = R.id.sdv_full;
    public static final int web_view_loading_bg = R.id.web_view_loading_bg;
}
