/*
 * Re-exports view ids of the uilib R class as constants of this package, so code here refers to
 * them through ViewIds.
 */
package app.modules.ui;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    /**
     * Only static constants live here, so the class is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * Each value is copied from R when this class initializes, and the field names match R's one
     * to one, so renaming a resource id breaks compilation here until it is renamed too.
     */
    public static final int bg_card = R.id.bg_card;
    public static final int goods_img = R.id.goods_img;
    public static final int goods_title = R.id.goods_title;
    public static final int price = R.id.price;
    public static final int sdv_new_comer_bg = R.id.sdv_new_comer_bg;
    public static final int sdv_new_comer_btn_bg_left = R.id.sdv_new_comer_btn_bg_left;
    public static final int sdv_new_comer_btn_bg_right = R.id.sdv_new_comer_btn_bg_right;
    public static final int sdv_new_comer_content = R.id.sdv_new_comer_content;
    public static final int sub_price = R.id.sub_price;
    public static final int tv_new_comer_countdown = R.id.tv_new_comer_countdown;
    public static final int tv_new_comer_price = R.id.tv_new_comer_price;
    public static final int tv_new_comer_subtitle = R.id.tv_new_comer_subtitle;
    public static final int tv_new_comer_title = R.id.tv_new_comer_title;
    public static final int tv_price_label = R.id.tv_price_label;
    public static final int view_close = R.id.view_close;
}
