package app.base.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The styles these screens use, read from the generated R.
 */
public final class StyleResources {

    private StyleResources() {
    }

    public static final int dialog_style = R.style.dialog_style;
}
