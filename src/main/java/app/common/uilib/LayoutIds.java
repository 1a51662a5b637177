package app.common.uilib;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int bottom_publish_dialog_layout = R.layout.bottom_publish_dialog_layout;
    public static final int uilib_item_dialog_marquee = R.layout.uilib_item_dialog_marquee;
}
