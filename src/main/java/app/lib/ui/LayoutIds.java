package app.lib.ui;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_luxury_coupon = R.layout.item_luxury_coupon;
    public static final int luxury_new_comer_dialog = R.layout.luxury_new_comer_dialog;
}
