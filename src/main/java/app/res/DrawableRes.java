package app.res;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_start = R.drawable.ic_start;
}
