package app.common.ui.lib;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableResources {

    private DrawableResources() {
    }

    public static final int alert_single_button_background = R.drawable.alert_single_button_background;
}
