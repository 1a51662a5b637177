package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * The dimensions these screens use, read from the generated R.
 */
public final class DimenResources {

    private DimenResources() {
    }

    public static final int alert_dialog_content_width = R.dimen.alert_dialog_content_width;
}
