/*
 * Each constant copies the view id of the same name from the imported R. Dialog code in this
 * package can look these views up without importing that R.
 */
package app.lib.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdResources {

    /**
     * The constructor is private, so no instance is ever created.
     */
    private IdResources() {
    }

    /**
     * The two operate button ids are separate ids, one constant per R field.
     */
    public static final int common_dialog_btn_middle_divider = R.id.common_dialog_btn_middle_divider;
    public static final int common_dialog_close_btn = R.id.common_dialog_close_btn;
    public static final int common_dialog_content_text = R.id.common_dialog_content_text;
    public static final int common_dialog_operate_one_btn = R.id.common_dialog_operate_one_btn;
    public static final int common_dialog_operate_two_btn = R.id.common_dialog_operate_two_btn;
    public static final int common_dialog_title_text = R.id.common_dialog_title_text;
    public static final int common_dialog_top_image = R.id.common_dialog_top_image;
}
