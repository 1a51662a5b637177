package image.editor.tools;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ToolIds {

    private ToolIds() {
    }

    public static final int arrowRadioButton = R.id.arrowRadioButton;
    public static final int lineRadioButton = R.id.lineRadioButton;
    public static final int ovalRadioButton = R.id.ovalRadioButton;
    public static final int rectRadioButton = R.id.rectRadioButton;
}
