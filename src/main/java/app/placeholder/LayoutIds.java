/*
 * Holds the layout ids of the placeholder views, each copied from the R.layout entry of the same
 * name; they come in default and lottie forms, centred or not, and with a button or a network
 * button.
 */
package app.placeholder;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int layout_place_holder_default = R.layout.layout_place_holder_default;
    public static final int layout_place_holder_default_center = R.layout.layout_place_holder_default_center;
    public static final int layout_place_holder_default_with_button = R.layout.layout_place_holder_default_with_button;
    public static final int layout_place_holder_lottie = R.layout.layout_place_holder_lottie;
    public static final int layout_place_holder_lottie_center = R.layout.layout_place_holder_lottie_center;
    public static final int layout_place_holder_lottie_net_btn = R.layout.layout_place_holder_lottie_net_btn;
}
