package app.platform.base.res;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int image_previewer_orginal_text_content_item = R.layout.image_previewer_orginal_text_content_item;
}
