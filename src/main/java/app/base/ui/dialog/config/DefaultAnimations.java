/*
 * Default anim resource ids for each dialog position: fades by default, slides for top, bottom and
 * right, and scaling for middle. The fields are not final, so code may replace a default at run
 * time.
 */
package app.base.ui.dialog.config;

import com.ralsavex.uilib.R;

/**
 * Default enter/exit animations of DialogFragmentV2 by position, and of its dimmed background.
 */
public class DefaultAnimations {
    public static int enterDefault = R.anim.popwindow_layout_alpha_in;
    public static int exitDefault = R.anim.popwindow_layout_alpha_out;
    public static int topEnter = R.anim.slide_in_from_top;
    public static int topExit = R.anim.slide_out_to_top;
    public static int middleEnter = R.anim.scale_from_small_to_big;
    public static int middleExit = R.anim.scale_from_big_to_small;
    public static int bottomEnter = R.anim.slide_in_from_bottom;
    public static int bottomExit = R.anim.slide_out_to_bottom;
    public static int rightEnter = R.anim.slide_in_from_right;
    public static int rightExit = R.anim.slide_out_to_right;
}
