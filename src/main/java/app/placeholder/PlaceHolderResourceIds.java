/*
 * Gathers int string-resource ids under their resource names. Every field but the last three is a
 * compile-time constant, so javac copies its value into each class that reads it, and a change
 * here reaches those classes only when they are recompiled. The three zz_place_holder ids are
 * filled from the library R class, and PlaceHolderDefaults uses them to look up its loading, empty
 * and error texts. Every name this class shares with StringIds has the same value there, but the
 * two classes are separate copies that do not track each other.
 */
package app.placeholder;

import com.ralsavex.uilib.R;

public final class PlaceHolderResourceIds {
  /**
   * The 27 abc ids run without a gap from 2131820544 here to 2131820570 at
   * abc_toolbar_collapse_description, one value per field in name order.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * Values jump after the abc block, from 2131820570 to 2131820728, so no id can be derived from a
   * neighbour's by adding an offset.
   */
  public static final int app_name = 2131820728;

  public static final int appbar_scrolling_view_behavior = 2131820729;

  public static final int bottom_sheet_behavior = 2131820815;

  /**
   * The three character_counter ids are consecutive: 2131820885, 2131820886, 2131820887.
   */
  public static final int character_counter_content_description = 2131820885;

  public static final int character_counter_overflowed_content_description = 2131820886;

  public static final int character_counter_pattern = 2131820887;

  /**
   * chip_text, clear_text_end_icon_content_description and error_icon_content_description are
   * spread apart at 2131820902, 2131820914 and 2131821210.
   */
  public static final int chip_text = 2131820902;

  public static final int clear_text_end_icon_content_description = 2131820914;

  public static final int error_icon_content_description = 2131821210;

  public static final int exposed_dropdown_menu_content_description = 2131821269;

  public static final int fab_transformation_scrim_behavior = 2131821276;

  public static final int fab_transformation_sheet_behavior = 2131821277;

  public static final int hide_bottom_view_on_scroll_behavior = 2131821422;

  /**
   * The hms ids go from 2131821430 through 2131821434, then skip to 2131821436 for
   * hms_spoof_hints; no field in this class holds 2131821435.
   */
  public static final int hms_apk_not_installed_hints = 2131821430;

  public static final int hms_bindfaildlg_message = 2131821431;

  public static final int hms_bindfaildlg_title = 2131821432;

  public static final int hms_confirm = 2131821433;

  public static final int hms_is_spoof = 2131821434;

  public static final int hms_spoof_hints = 2131821436;

  public static final int icon_content_description = 2131821459;

  public static final int identifier_hiad_str_2 = 2131821460;

  public static final int identifier_hiad_str_3 = 2131821461;

  /**
   * The image ids are not contiguous: 2131821469, 2131821471, 2131821473 and 2131821474.
   */
  public static final int image_has_save = 2131821469;

  public static final int image_not_found = 2131821471;

  public static final int image_save_complete = 2131821473;

  public static final int image_save_fail = 2131821474;

  /**
   * From 2131821716 to 2131821749 the mtrl ids form one unbroken run of 34 values: three badge and
   * chip ids, then the 31 picker ids.
   */
  public static final int mtrl_badge_numberless_content_description = 2131821716;

  public static final int mtrl_chip_close_icon_content_description = 2131821717;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131821718;

  public static final int mtrl_picker_a11y_next_month = 2131821719;

  public static final int mtrl_picker_a11y_prev_month = 2131821720;

  public static final int mtrl_picker_announce_current_selection = 2131821721;

  public static final int mtrl_picker_cancel = 2131821722;

  public static final int mtrl_picker_confirm = 2131821723;

  public static final int mtrl_picker_date_header_selected = 2131821724;

  public static final int mtrl_picker_date_header_title = 2131821725;

  public static final int mtrl_picker_date_header_unselected = 2131821726;

  public static final int mtrl_picker_day_of_week_column_header = 2131821727;

  public static final int mtrl_picker_invalid_format = 2131821728;

  public static final int mtrl_picker_invalid_format_example = 2131821729;

  public static final int mtrl_picker_invalid_format_use = 2131821730;

  public static final int mtrl_picker_invalid_range = 2131821731;

  public static final int mtrl_picker_navigate_to_year_description = 2131821732;

  public static final int mtrl_picker_out_of_range = 2131821733;

  public static final int mtrl_picker_range_header_only_end_selected = 2131821734;

  public static final int mtrl_picker_range_header_only_start_selected = 2131821735;

  public static final int mtrl_picker_range_header_selected = 2131821736;

  public static final int mtrl_picker_range_header_title = 2131821737;

  public static final int mtrl_picker_range_header_unselected = 2131821738;

  public static final int mtrl_picker_save = 2131821739;

  public static final int mtrl_picker_text_input_date_hint = 2131821740;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821741;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821742;

  public static final int mtrl_picker_text_input_day_abbr = 2131821743;

  public static final int mtrl_picker_text_input_month_abbr = 2131821744;

  public static final int mtrl_picker_text_input_year_abbr = 2131821745;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821746;

  public static final int mtrl_picker_toggle_to_day_selection = 2131821747;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821748;

  public static final int mtrl_picker_toggle_to_year_selection = 2131821749;

  /**
   * password_toggle_content_description at 2131822004 and the four path ids after it make a run of
   * five, ending at 2131822008.
   */
  public static final int password_toggle_content_description = 2131822004;

  public static final int path_password_eye = 2131822005;

  public static final int path_password_eye_mask_strike_through = 2131822006;

  public static final int path_password_eye_mask_visible = 2131822007;

  public static final int path_password_strike_through = 2131822008;

  /**
   * push_cat_body and push_cat_head are adjacent, at 2131822188 and 2131822189.
   */
  public static final int push_cat_body = 2131822188;

  public static final int push_cat_head = 2131822189;

  /**
   * recently, 2131822207, stands alone; the values next to it belong to no field here.
   */
  public static final int recently = 2131822207;

  public static final int search_menu_title = 2131822373;

  /**
   * The five several_ ago ids run from 2131822463 to 2131822467 in alphabetical order of their
   * names.
   */
  public static final int several_days_ago = 2131822463;

  public static final int several_hours_ago = 2131822464;

  public static final int several_minutes_ago = 2131822465;

  public static final int several_month_ago = 2131822466;

  public static final int several_year_ago = 2131822467;

  /**
   * status_bar_notification_info_overflow, 2131822506, sits isolated between the several_ ids and
   * the to_ hints.
   */
  public static final int status_bar_notification_info_overflow = 2131822506;

  /**
   * to_expand_hint and to_shrink_hint close the constant list at 2131822608 and 2131822609, the
   * largest values here.
   */
  public static final int to_expand_hint = 2131822608;

  public static final int to_shrink_hint = 2131822609;

  /**
   * These three ids are blank here and set in the static block, so they are read from this class
   * at run time.
   */
  public static final int zz_place_holder_empty_data;

  public static final int zz_place_holder_error_data;

  public static final int zz_place_holder_loading_data;

  static {
    // Each assignment copies whatever the library R class holds when this class initializes; each
    // blank final must be assigned exactly once here or the class will not compile.
    zz_place_holder_empty_data = R.string.zz_place_holder_empty_data;
    zz_place_holder_error_data = R.string.zz_place_holder_error_data;
    zz_place_holder_loading_data = R.string.zz_place_holder_loading_data;
  }
}
