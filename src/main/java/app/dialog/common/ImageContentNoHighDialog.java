/*
 * ImageContentDialog with its behaviour unchanged, except that it inflates the style B no-high
 * image content layout.
 */
package app.dialog.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.R;
import com.ralsavex.uilib.dialog.module.ImageContentDialog;

/**
 * @Description: 带图片的dialog
 */
public class ImageContentNoHighDialog extends ImageContentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_layout_image_content_style_b_no_high;
    }
}
