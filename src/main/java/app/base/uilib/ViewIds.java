/*
 * Copies the view ids of the luxury layouts from the uilib module's generated R into static
 * constants; the private constructor keeps the class from being instantiated.
 */
package app.base.uilib;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int rv_luxury_coupons = R.id.rv_luxury_coupons;
    public static final int rv_luxury_products = R.id.rv_luxury_products;
    public static final int sdv_product_image = R.id.sdv_product_image;
    public static final int tv_luxury_button = R.id.tv_luxury_button;
    public static final int tv_luxury_title = R.id.tv_luxury_title;
    public static final int tv_product_name = R.id.tv_product_name;
    public static final int view_close = R.id.view_close;
}
