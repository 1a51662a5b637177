/*
 * Five layout ids are copied from the imported R under the same names, so dialog code here can
 * inflate them through these constants.
 */
package app.lib.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutResources {

    /**
     * The constructor is private because the class only holds ids.
     */
    private LayoutResources() {
    }

    /**
     * style_b and style_b2 are distinct layout resources, as are the two no_high image variants.
     * Picking the wrong constant inflates a different file.
     */
    public static final int common_dialog_layout_content_style_b = R.layout.common_dialog_layout_content_style_b;
    public static final int common_dialog_layout_content_style_b2 = R.layout.common_dialog_layout_content_style_b2;
    public static final int common_dialog_layout_image_content_style_b_no_high = R.layout.common_dialog_layout_image_content_style_b_no_high;
    public static final int common_dialog_layout_image_content_style_b_no_high_vertical = R.layout.common_dialog_layout_image_content_style_b_no_high_vertical;
    public static final int uilib_common_dialog_layout_content = R.layout.uilib_common_dialog_layout_content;
}
