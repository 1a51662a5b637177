/*
 * Gathers animation resource IDs as int constants in one class, so callers can pass them wherever
 * an anim resource ID is expected. Some constants point to R.anim fields of the UI library and
 * follow that table. The rest are integer literals: as compile-time constants they are copied into
 * each class that reads them, so a changed value only takes effect once those classes are
 * recompiled. The class holds no state and has no methods.
 */
package app.ui.anim;

import com.ralsavex.uilib.R;

public final class AnimRes {

    /**
     * 从左侧滑入
     */
    public static final int slide_in_from_left = R.anim.slide_in_from_left;

    /**
     * 向左滑出
     */
    public static final int slide_out_to_left = R.anim.slide_out_to_left;

    /**
     * 从右侧滑入
     */
    public static final int slide_in_from_right = R.anim.slide_in_from_right;

    /**
     * 向右滑出
     */
    public static final int slide_out_to_right = R.anim.slide_out_to_right;

    /**
     * 从上到下滑入
     */
    public static final int slide_in_from_top = R.anim.slide_in_from_top;

    /**
     * 向上滑出
     */
    public static final int slide_out_to_top = R.anim.slide_out_to_top;

    /**
     * 从下到上滑入
     */
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;

    /**
     * 向下滑出
     */
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;

    /**
     * 向下滑出
     */
    public static final int common_bottom_dialog_slide_out_to_bottom = 2130771999;

    /**
     * 从下到上滑入
     */
    public static final int common_bottom_dialog_slide_in_from_bottom = 2130771998;

    /**
     * 从右侧滑入
     */
    public static final int lib_basepage_slide_in_from_right = 2130772010;

    /**
     * 向右滑出
     */
    public static final int lib_basepage_slide_out_to_right = 2130772014;

    /**
     * 从左侧滑入
     */
    public static final int lib_basepage_slide_in_from_left = 2130772009;

    /**
     * 向左滑出
     */
    public static final int lib_basepage_slide_out_to_left = 2130772013;

    /**
     * 从上到下滑入
     */
    public static final int lib_basepage_slide_in_from_top = 2130772011;

    /**
     * 向上滑出
     */
    public static final int lib_basepage_slide_out_to_top = 2130772015;

    /**
     * 从下到上滑入
     */
    public static final int lib_basepage_slide_in_from_bottom = 2130772008;

    /**
     * 向下滑出
     */
    public static final int lib_basepage_slide_out_to_bottom = 2130772012;

    /**
     * 弹框进入
     */
    public static final int common_dialog_in = 2130772000;

    /**
     * 弹框退出
     */
    public static final int common_dialog_out = 2130772001;

    /**
     * The two close animations use adjacent literal IDs and do not follow any R table, so they
     * must be kept in step with the resources by hand.
     */
    public static final int webmodule_second_floor_dialog_close = 2130772051;

    public static final int webview_second_floor_dialog_close = 2130772052;

    /**
     * Both scale constants come through R.anim, so renaming or removing either resource breaks
     * compilation here instead of surfacing at run time.
     */
    public static final int scale_from_small_to_big = R.anim.scale_from_small_to_big;

    public static final int scale_from_big_to_small = R.anim.scale_from_big_to_small;

    /**
     * The four alpha literals are not in numeric order, so the position of an entry in this list
     * says nothing about its value.
     */
    public static final int alpha_show = 2130771983;

    public static final int alpha_exit = 2130771981;

    public static final int alpha_enter = 2130771980;

    public static final int alpha_next_show = 2130771982;

    public static final int skeleton_anim_hide = 2130772038;//骨架动画隐藏

    public static final int skeleton_anim_show = 2130772039;//骨架动画显示

    /**
     * Forms a pair with slide_out_to_bottom_test below; each of the two has its own literal value.
     */
    public static final int slide_in_from_bottom_test = 2130772042;//内测从下面出来

    /**
     * Shares the call_phone suffix with popwindow_layout_alpha_in_call_phone, and both are
     * literals.
     */
    public static final int slide_in_from_bottom_call_phone = 2130772041;

    public static final int slide_out_to_bottom_test = 2130772047;//内测从下面隐藏

    /**
     * From here to the end, every constant except the two popwindow alpha in and out entries is a
     * fixed literal.
     */
    public static final int fragment_fast_out_extra_slow_in = 2130772006;

    public static final int design_snackbar_in = 2130772004;

    public static final int design_snackbar_out = 2130772005;

    public static final int design_bottom_sheet_slide_in = 2130772002;

    public static final int design_bottom_sheet_slide_out = 2130772003;

    public static final int pophidden_anim = 2130772029;

    public static final int popshow_anim = 2130772030;

    /**
     * Within the popwindow family, only the plain alpha in and out constants come from R.anim; the
     * long and call_phone variants are literals and do not change with the resource table.
     */
    public static final int popwindow_layout_alpha_out = R.anim.popwindow_layout_alpha_out;

    public static final int popwindow_layout_alpha_out_long = 2130772034;

    public static final int popwindow_layout_alpha_in = R.anim.popwindow_layout_alpha_in;

    public static final int popwindow_layout_alpha_in_call_phone = 2130772032;

    public static final int popwindow_layout_translate_out = 2130772035;

    /**
     * Six radio constants and then six checkbox constants follow; each value is used exactly as
     * written.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;

    /**
     * Twelve abc constants, listed out of numeric order; abc_fade_in holds the smallest literal in
     * the class.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int abc_fade_out = 2130771969;

    /**
     * The three mtrl constants are literals like the abc group above.
     */
    public static final int mtrl_card_lowers_interpolator = 2130772028;

    public static final int mtrl_bottom_sheet_slide_in = 2130772026;

    public static final int mtrl_bottom_sheet_slide_out = 2130772027;

    public static final int hide_to_top_right = 2130772007;
}
