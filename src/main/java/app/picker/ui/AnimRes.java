/*
 * Table of animation resource ids held as int constants, which code can pass wherever an anim
 * resource id is expected. Most entries are fixed literals that rise by one per entry, so they are
 * only valid while the app's resource table assigns the same ids. Two entries instead read their
 * value from the uilib R class. Nothing here is computed at runtime.
 */
package app.picker.ui;

/**
 * Names are listed in alphabetical order and the literal values rise with them. So, apart from the
 * two R-sourced entries, a name's place in the list matches the order of its value.
 */
public final class AnimRes {
    /**
     * Because these are static final ints set from literals, they are compile-time constants that
     * javac copies into each class that reads them. After a value changes here, every user must be
     * recompiled, or it keeps the old number.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * From here on the names drop the abc_ prefix, but the literals keep counting up by one with
     * no gap.
     */
    public static final int alpha_enter = 2130771980;
    public static final int alpha_exit = 2130771981;
    public static final int alpha_next_show = 2130771982;
    public static final int alpha_show = 2130771983;
    public static final int base_page_alpha_enter = 2130771984;
    public static final int base_page_alpha_exit = 2130771985;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
    public static final int common_bottom_dialog_slide_in_from_bottom = 2130771998;
    public static final int common_bottom_dialog_slide_out_to_bottom = 2130771999;
    public static final int common_dialog_in = 2130772000;
    public static final int common_dialog_out = 2130772001;
    public static final int design_bottom_sheet_slide_in = 2130772002;
    public static final int design_bottom_sheet_slide_out = 2130772003;
    public static final int design_snackbar_in = 2130772004;
    public static final int design_snackbar_out = 2130772005;
    public static final int fragment_fast_out_extra_slow_in = 2130772006;
    public static final int hide_to_top_right = 2130772007;
    public static final int lib_basepage_slide_in_from_bottom = 2130772008;
    public static final int lib_basepage_slide_in_from_left = 2130772009;
    public static final int lib_basepage_slide_in_from_right = 2130772010;
    public static final int lib_basepage_slide_in_from_top = 2130772011;
    public static final int lib_basepage_slide_out_to_bottom = 2130772012;
    public static final int lib_basepage_slide_out_to_left = 2130772013;
    public static final int lib_basepage_slide_out_to_right = 2130772014;
    public static final int lib_basepage_slide_out_to_top = 2130772015;
    /**
     * The literal run jumps here. The ten values after lib_basepage_slide_out_to_top's value are
     * not held by any field in this table.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772026;
    public static final int mtrl_bottom_sheet_slide_out = 2130772027;
    public static final int mtrl_card_lowers_interpolator = 2130772028;
    public static final int pophidden_anim = 2130772029;
    public static final int popshow_anim = 2130772030;
    public static final int popwindow_layout_alpha_in = 2130772031;
    public static final int popwindow_layout_alpha_in_call_phone = 2130772032;
    public static final int popwindow_layout_alpha_out = 2130772033;
    public static final int popwindow_layout_alpha_out_long = 2130772034;
    public static final int popwindow_layout_translate_out = 2130772035;
    public static final int scale_from_big_to_small = 2130772036;
    public static final int scale_from_small_to_big = 2130772037;
    public static final int skeleton_anim_hide = 2130772038;
    public static final int skeleton_anim_show = 2130772039;
    public static final int slide_in_from_bottom = 2130772040;
    public static final int slide_in_from_bottom_call_phone = 2130772041;
    public static final int slide_in_from_bottom_test = 2130772042;
    public static final int slide_in_from_left = 2130772043;
    public static final int slide_in_from_right = 2130772044;
    /**
     * Unlike its neighbours, this entry is not a literal. It takes whatever id the uilib R class
     * carries, so it need not fit the surrounding run of numbers.
     */
    public static final int slide_in_from_top = com.ralsavex.uilib.R.anim.slide_in_from_top; // anim ids cannot be pinned (aapt v1 keeps type 1 for attr)
    public static final int slide_out_to_bottom = 2130772046;
    public static final int slide_out_to_bottom_test = 2130772047;
    public static final int slide_out_to_left = 2130772048;
    public static final int slide_out_to_right = 2130772049;
    /**
     * This value is also taken from the uilib R class, so editing the literal run above never
     * changes it.
     */
    public static final int slide_out_to_top = com.ralsavex.uilib.R.anim.slide_out_to_top;
}
