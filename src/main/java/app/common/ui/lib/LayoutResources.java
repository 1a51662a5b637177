package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int uilib_alert_edit_text = R.layout.uilib_alert_edit_text;
    public static final int uilib_alert_view = R.layout.uilib_alert_view;
}
