/*
 * Each constant repeats the view id of the same name from the imported R. Code in this package can
 * find these views without importing that R.
 */
package app.lib.ui;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    /**
     * The constructor is private because the class only carries constants.
     */
    private ViewIds() {
    }

    public static final int sdv_luxury_main_image = R.id.sdv_luxury_main_image;
    public static final int tv_coupon_condition = R.id.tv_coupon_condition;
    public static final int tv_coupon_type = R.id.tv_coupon_type;
    public static final int tv_currency_symbol = R.id.tv_currency_symbol;
    public static final int tv_luxury_button = R.id.tv_luxury_button;
    public static final int tv_number_value = R.id.tv_number_value;
    public static final int tv_percent_symbol = R.id.tv_percent_symbol;
    public static final int view_close = R.id.view_close;
}
