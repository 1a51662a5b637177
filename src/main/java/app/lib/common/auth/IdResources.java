/*
 * Each constant copies the view id of the same name from the imported R class. Code in this
 * package can use these ids through this class without importing that R.
 */
package app.lib.common.auth;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdResources {

    /**
     * The constructor is private, so the holder is never instantiated and only carries static
     * constants.
     */
    private IdResources() {
    }

    public static final int img_head_bar_left = R.id.img_head_bar_left;
    public static final int input_person_code = R.id.input_person_code;
    public static final int input_person_name = R.id.input_person_name;
    public static final int loading_layout = R.id.loading_layout;
    public static final int scroll_layout = R.id.scroll_layout;
    public static final int start_verify = R.id.start_verify;
    public static final int tv_head_bar_title = R.id.tv_head_bar_title;
    public static final int verify_tip_content = R.id.verify_tip_content;
    public static final int verify_tip_title = R.id.verify_tip_title;
}
