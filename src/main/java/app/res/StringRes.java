package app.res;

import com.ralsavex.uilib.R;

/**
 * The strings these screens use, read from the generated R.
 */
public final class StringRes {

    private StringRes() {
    }

    public static final int net_useless_tip = R.string.net_useless_tip;
}
