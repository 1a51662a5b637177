package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * Animation ids of the alert dialog.
 */
public class DaoSession {
    public static final int common_dialog_in = R.anim.common_dialog_in;
}
