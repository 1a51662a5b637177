/*
 * Holds int resource ids. Four are constants that javac inlines into callers at compile time.
 * content_empty, data_empty, network_not_available and loading_placeholder are blank finals set in
 * the static block, and the last copies the library R value.
 */
package app.placeholder;

import com.ralsavex.uilib.R;

public final class PlaceHolderIds {
    public static final int content_empty;

    public static final int network_not_available;

    public static final int loading_placeholder;
    public static final int uilib_zz_load_more = 2131755047;

    public static final int coupon_empty = 2131755009;
    public static final int message_empty = 2131755041;

    public static final int forbidden_18 = 2131755028;

    public static final int data_empty;

    static {
        content_empty = 2131755008;
        data_empty = 2131755021;
        loading_placeholder = R.raw.loading_placeholder;
        network_not_available = 2131755043;
    }
}
