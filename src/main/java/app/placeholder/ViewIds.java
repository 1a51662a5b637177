/*
 * Holds the view ids the placeholder screens use, each copied from the R.id entry of the same
 * name, in a class that is never instantiated.
 */
package app.placeholder;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int animation = R.id.animation;
    public static final int btn_jump = R.id.btn_jump;
    public static final int button = R.id.button;
    public static final int imageLayout = R.id.imageLayout;
    public static final int img = R.id.img;
    public static final int place_holder = R.id.place_holder;
    public static final int sdv_net_img = R.id.sdv_net_img;
    public static final int text = R.id.text;
}
