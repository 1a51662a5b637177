/*
 * Resource id constants, one int per resource name, for code that refers to these entries by
 * number. The values rise in the same order as the names sort alphabetically, and several name
 * groups take consecutive values. Because each field is a static final int with a literal value,
 * javac inlines it into any class that reads it.
 */
package app.web.resource;

/**
 * A changed value here reaches other classes only once they are recompiled, since their inlined
 * copies of the number stay as they were.
 */
public final class WebResourceIds {

    /**
     * The abc_ group runs without gaps, 27 ids from 2131820544 through 2131820570, each one above
     * the previous.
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
     * Here the values jump from 2131820570 to 2131820728. Nothing in this class requires ids to be
     * contiguous, only distinct per entry.
     */
    public static final int app_name = 2131820728;
    public static final int appbar_scrolling_view_behavior = 2131820729;
    /**
     * Ids must match the entries in the packaged resource table. A Resources lookup with an id
     * that has no entry throws Resources.NotFoundException, and one that hits another entry
     * silently returns that entry.
     */
    public static final int bottom_sheet_behavior = 2131820815;
    /**
     * The three character_counter_ ids are consecutive, 2131820885 to 2131820887.
     */
    public static final int character_counter_content_description = 2131820885;
    public static final int character_counter_overflowed_content_description = 2131820886;
    public static final int character_counter_pattern = 2131820887;
    public static final int chip_text = 2131820902;
    public static final int clear_text_end_icon_content_description = 2131820914;
    /**
     * error_ and exposed_ are far apart in value, 2131821210 and 2131821269, yet still in name
     * order.
     */
    public static final int error_icon_content_description = 2131821210;
    public static final int exposed_dropdown_menu_content_description = 2131821269;
    /**
     * The fab_ pair takes consecutive values 2131821276 and 2131821277.
     */
    public static final int fab_transformation_scrim_behavior = 2131821276;
    public static final int fab_transformation_sheet_behavior = 2131821277;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821422;
    public static final int icon_content_description = 2131821459;
    /**
     * The mtrl_ group is the longest run here: 34 consecutive ids from 2131821716 through
     * 2131821749.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821716;
    public static final int mtrl_chip_close_icon_content_description = 2131821717;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821718;
    /**
     * Within the mtrl_picker_ names the values follow the alphabetical order of the full names,
     * e.g. a11y_next_month before a11y_prev_month.
     */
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
     * password_ and the four path_ names form one run of five, 2131822004 through 2131822008.
     */
    public static final int password_toggle_content_description = 2131822004;
    public static final int path_password_eye = 2131822005;
    public static final int path_password_eye_mask_strike_through = 2131822006;
    public static final int path_password_eye_mask_visible = 2131822007;
    public static final int path_password_strike_through = 2131822008;
    /**
     * search_menu_title and status_bar_notification_info_overflow are single entries, each
     * separated from its neighbours by a gap.
     */
    public static final int search_menu_title = 2131822373;
    public static final int status_bar_notification_info_overflow = 2131822506;

    /**
     * The three webcontainer_ ids close the list with the highest values, 2131822719 through
     * 2131822721, set apart by a blank line.
     */
    public static final int webcontainer_cancel = 2131822719;
    public static final int webcontainer_confirm = 2131822720;
    /**
     * webcontainer_tip is the largest id declared in this class.
     */
    public static final int webcontainer_tip = 2131822721;
}
