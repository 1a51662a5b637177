package common.core.ui;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int ui_lib_home_recycler = R.id.ui_lib_home_recycler;
}
