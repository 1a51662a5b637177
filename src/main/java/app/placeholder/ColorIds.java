package app.placeholder;

import com.ralsavex.uilib.R;

/**
 * The colours these screens use, read from the generated R.
 */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int zzGrayColorForBackground = R.color.zzGrayColorForBackground;
}
