package app.platform.base.notification;

import com.ralsavex.uilib.R;

/**
 * The colours these screens use, read from the generated R.
 */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int ralsavex_color = R.color.ralsavex_color;
}
