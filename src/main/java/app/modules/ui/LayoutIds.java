package app.modules.ui;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_good_card = R.layout.item_good_card;
    public static final int new_comer_dialog = R.layout.new_comer_dialog;
}
