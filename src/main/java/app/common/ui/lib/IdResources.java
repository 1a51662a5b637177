/*
 * Copies the alert dialog's view ids from the uilib module's generated R into static constants.
 * These cover the title, message, icon and content layout, the positive, negative and neutral
 * buttons, the single-line and second-line views and the close button. The private constructor
 * blocks instantiation.
 */
package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdResources {

    private IdResources() {
    }

    public static final int close_btn = R.id.close_btn;
    public static final int zz_alert_content_layout = R.id.zz_alert_content_layout;
    public static final int zz_alert_icon = R.id.zz_alert_icon;
    public static final int zz_alert_message = R.id.zz_alert_message;
    public static final int zz_alert_negative = R.id.zz_alert_negative;
    public static final int zz_alert_neutral = R.id.zz_alert_neutral;
    public static final int zz_alert_positive = R.id.zz_alert_positive;
    public static final int zz_alert_second_line = R.id.zz_alert_second_line;
    public static final int zz_alert_single_line = R.id.zz_alert_single_line;
    public static final int zz_alert_title = R.id.zz_alert_title;
}
