package app.base.uilib;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_luxury_product = R.layout.item_luxury_product;
    public static final int luxury_new_comer_dialog_v2 = R.layout.luxury_new_comer_dialog_v2;
}
