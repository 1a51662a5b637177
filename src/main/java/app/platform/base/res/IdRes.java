package app.platform.base.res;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdRes {

    private IdRes() {
    }

    public static final int img_text_tip = R.id.img_text_tip;
    public static final int text_content_title_one = R.id.text_content_title_one;
    public static final int text_content_value_one = R.id.text_content_value_one;
}
