/*
 * Re-exports colour resource ids from the uilib R class as constants of this package. Each value
 * is an id, not a colour, and must be resolved through resources.
 */
package app.picker.ui;

import com.ralsavex.uilib.R;

/**
 * The colours these screens use, read from the generated R.
 */
public final class ColorRes2 {

    /**
     * Holds constants only, so the class is never instantiated.
     */
    private ColorRes2() {
    }

    /**
     * The names mirror R's exactly, so renaming a resource breaks compilation here.
     */
    public static final int black_alpha_40 = R.color.black_alpha_40;
    public static final int choose_first_page_color = R.color.choose_first_page_color;
    public static final int colorTextFirst = R.color.colorTextFirst;
    public static final int text_light_gray_alpha_color = R.color.text_light_gray_alpha_color;
    public static final int text_white_yellow_color = R.color.text_white_yellow_color;
    public static final int wbvs_barcolor = R.color.wbvs_barcolor;
    public static final int white = R.color.white;
    public static final int zzRedColorForButtonTextUnClick = R.color.zzRedColorForButtonTextUnClick;
    public static final int zzWhiteColorForBackground = R.color.zzWhiteColorForBackground;
    public static final int zzWhiteColorForText = R.color.zzWhiteColorForText;
}
