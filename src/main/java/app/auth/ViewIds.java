package app.auth;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int btn_begin = R.id.btn_begin;
    public static final int btn_reject = R.id.btn_reject;
    public static final int imgBtn_click = R.id.imgBtn_click;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_privacy_two = R.id.tv_privacy_two;
}
