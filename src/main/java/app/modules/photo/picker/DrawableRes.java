package app.modules.photo.picker;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int recorder_flash_off = R.drawable.recorder_flash_off;
    public static final int recorder_flash_on = R.drawable.recorder_flash_on;
    public static final int recorder_next_icon_1 = R.drawable.recorder_next_icon_1;
    public static final int recorder_next_icon_2 = R.drawable.recorder_next_icon_2;
}
