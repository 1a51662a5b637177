package app.lib.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The dimensions these screens use, read from the generated R.
 */
public final class DimenResources {

    private DimenResources() {
    }

    public static final int common_dialog_content_margin_bottom = R.dimen.common_dialog_content_margin_bottom;
    public static final int common_dialog_content_margin_top = R.dimen.common_dialog_content_margin_top;
}
