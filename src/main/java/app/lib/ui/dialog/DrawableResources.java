package app.lib.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class DrawableResources {

    private DrawableResources() {
    }

    public static final int common_dialog_bottom_button_background = R.drawable.common_dialog_bottom_button_background;
}
