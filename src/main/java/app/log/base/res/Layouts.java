package app.log.base.res;

import com.ralsavex.base.imagepreviewer.R;

/**
 * The layouts the tab strip uses, read from the generated R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int image_previewer_original_tab = R.layout.image_previewer_original_tab;
}
