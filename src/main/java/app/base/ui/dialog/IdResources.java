/*
 * Copies the uilib R view ids into constants of the same names: the whole layout, background, top,
 * middle, right, bottom and second bottom layer of the dialog layout.
 */
package app.base.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class IdResources {

    private IdResources() {
    }

    public static final int all_layout = R.id.all_layout;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_layout_layer_2 = R.id.bottom_layout_layer_2;
    public static final int dialog_bg = R.id.dialog_bg;
    public static final int middle_layout = R.id.middle_layout;
    public static final int right_layout = R.id.right_layout;
    public static final int top_layout = R.id.top_layout;
}
