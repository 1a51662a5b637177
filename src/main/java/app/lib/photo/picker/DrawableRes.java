package app.lib.photo.picker;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int publish_fail = R.drawable.publish_fail;
}
