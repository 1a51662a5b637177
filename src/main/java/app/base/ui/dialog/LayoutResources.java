package app.base.ui.dialog;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int uilib_fragment_dialog = R.layout.uilib_fragment_dialog;
}
