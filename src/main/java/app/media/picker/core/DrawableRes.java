package app.media.picker.core;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int icon_authentication_bg_badge = R.drawable.icon_authentication_bg_badge;
    public static final int icon_authentication_bg_people = R.drawable.icon_authentication_bg_people;
}
