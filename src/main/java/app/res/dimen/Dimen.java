/*
 * Holds a flat table of named int constants, one per public static final field, with no methods
 * and no behavior of its own. Most fields are initialized inline as constant variables, and a
 * subset is declared blank and filled in by the static block at the end, which changes how callers
 * see them. In declaration order the values rise strictly, each field one above the previous
 * within a run. The blank fields slot into the runs at exactly the values the inline ones skip.
 * Callers only read these fields; nothing here writes them after initialization.
 */
package app.res.dimen;

/**
 * Final, so no subclass can add entries. Every member is static, so code reads the values through
 * the class name without creating an instance.
 */
public final class Dimen {
  /**
   * Starts the first run of consecutive values. It goes from 2131165185 here to 2131165243 on
   * abc_select_dialog_padding_start_material, 59 fields, each one above the previous. As a
   * constant variable, each reading site copies this value when that site is compiled, so a
   * changed value reaches callers only after they are rebuilt as well.
   */
  public static final int abc_action_bar_content_inset_material = 2131165185;
  public static final int abc_action_bar_content_inset_with_nav = 2131165186;
  public static final int abc_action_bar_default_height_material = 2131165187;
  public static final int abc_action_bar_default_padding_end_material = 2131165188;
  public static final int abc_action_bar_default_padding_start_material = 2131165189;
  public static final int abc_action_bar_elevation_material = 2131165190;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
  public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
  public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
  public static final int abc_action_bar_stacked_max_height = 2131165194;
  public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
  public static final int abc_action_button_min_height_material = 2131165198;
  public static final int abc_action_button_min_width_material = 2131165199;
  public static final int abc_action_button_min_width_overflow_material = 2131165200;
  public static final int abc_alert_dialog_button_bar_height = 2131165201;
  public static final int abc_alert_dialog_button_dimen = 2131165202;
  public static final int abc_button_inset_horizontal_material = 2131165203;
  public static final int abc_button_inset_vertical_material = 2131165204;
  public static final int abc_button_padding_horizontal_material = 2131165205;
  public static final int abc_button_padding_vertical_material = 2131165206;
  public static final int abc_cascading_menus_min_smallest_width = 2131165207;
  public static final int abc_config_prefDialogWidth = 2131165208;
  public static final int abc_control_corner_material = 2131165209;
  public static final int abc_control_inset_material = 2131165210;
  public static final int abc_control_padding_material = 2131165211;
  public static final int abc_dialog_corner_radius_material = 2131165212;
  public static final int abc_dialog_fixed_height_major = 2131165213;
  public static final int abc_dialog_fixed_height_minor = 2131165214;
  public static final int abc_dialog_fixed_width_major = 2131165215;
  public static final int abc_dialog_fixed_width_minor = 2131165216;
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
  public static final int abc_dialog_list_padding_top_no_title = 2131165218;
  public static final int abc_dialog_min_width_major = 2131165219;
  public static final int abc_dialog_min_width_minor = 2131165220;
  public static final int abc_dialog_padding_material = 2131165221;
  public static final int abc_dialog_padding_top_material = 2131165222;
  public static final int abc_dialog_title_divider_material = 2131165223;
  /**
   * These alpha-named entries share the plain ascending int sequence with their neighbours,
   * 2131165224 and 2131165225. Nothing in this class gives them a separate type or scale.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165224;
  public static final int abc_disabled_alpha_material_light = 2131165225;
  public static final int abc_dropdownitem_icon_width = 2131165226;
  public static final int abc_dropdownitem_text_padding_left = 2131165227;
  public static final int abc_dropdownitem_text_padding_right = 2131165228;
  public static final int abc_edit_text_inset_bottom_material = 2131165229;
  public static final int abc_edit_text_inset_horizontal_material = 2131165230;
  public static final int abc_edit_text_inset_top_material = 2131165231;
  public static final int abc_floating_window_z = 2131165232;
  public static final int abc_list_item_height_large_material = 2131165233;
  public static final int abc_list_item_height_material = 2131165234;
  public static final int abc_list_item_height_small_material = 2131165235;
  public static final int abc_list_item_padding_horizontal_material = 2131165236;
  public static final int abc_panel_menu_list_width = 2131165237;
  public static final int abc_progress_bar_height_material = 2131165238;
  public static final int abc_search_view_preferred_height = 2131165239;
  public static final int abc_search_view_preferred_width = 2131165240;
  public static final int abc_seekbar_track_background_height_material = 2131165241;
  public static final int abc_seekbar_track_progress_height_material = 2131165242;
  public static final int abc_select_dialog_padding_start_material = 2131165243;
  /**
   * The sequence jumps here. abc_select_dialog_padding_start_material ends at 2131165243 and this
   * field starts at 2131165247, so no field in the class holds 2131165244 to 2131165246. A second
   * consecutive run follows, 20 fields through action_bar_size at 2131165266.
   */
  public static final int abc_switch_padding = 2131165247;
  public static final int abc_text_size_body_1_material = 2131165248;
  public static final int abc_text_size_body_2_material = 2131165249;
  public static final int abc_text_size_button_material = 2131165250;
  public static final int abc_text_size_caption_material = 2131165251;
  public static final int abc_text_size_display_1_material = 2131165252;
  public static final int abc_text_size_display_2_material = 2131165253;
  public static final int abc_text_size_display_3_material = 2131165254;
  public static final int abc_text_size_display_4_material = 2131165255;
  public static final int abc_text_size_headline_material = 2131165256;
  public static final int abc_text_size_large_material = 2131165257;
  public static final int abc_text_size_medium_material = 2131165258;
  public static final int abc_text_size_menu_header_material = 2131165259;
  public static final int abc_text_size_menu_material = 2131165260;
  public static final int abc_text_size_small_material = 2131165261;
  public static final int abc_text_size_subhead_material = 2131165262;
  public static final int abc_text_size_subtitle_material_toolbar = 2131165263;
  public static final int abc_text_size_title_material = 2131165264;
  public static final int abc_text_size_title_material_toolbar = 2131165265;
  public static final int action_bar_size = 2131165266;
  /**
   * A single value with gaps on both sides: 2131165270 follows 2131165266, and the next field
   * jumps to 2131165290. An entry added between them must take an unused value that keeps the
   * ascending order.
   */
  public static final int appcompat_dialog_background_inset = 2131165270;
  public static final int cardview_compat_inset_shadow = 2131165290;
  public static final int cardview_default_elevation = 2131165291;
  public static final int cardview_default_radius = 2131165292;
  /**
   * Seven consecutive values, 2131165314 through 2131165320, after skipping 21 values following
   * cardview_default_radius at 2131165292.
   */
  public static final int compat_button_inset_horizontal_material = 2131165314;
  public static final int compat_button_inset_vertical_material = 2131165315;
  public static final int compat_button_padding_horizontal_material = 2131165316;
  public static final int compat_button_padding_vertical_material = 2131165317;
  public static final int compat_control_corner_material = 2131165318;
  public static final int compat_notification_large_icon_max_height = 2131165319;
  public static final int compat_notification_large_icon_max_width = 2131165320;
  /**
   * 2131165321 is skipped just before this field. From 2131165322 the run continues unbroken
   * through design_textinput_caption_translate_y at 2131165368, mixing inline constants with blank
   * fields filled in by the static block.
   */
  public static final int default_dimension = 2131165322;
  /**
   * Blank final, declared without a value and assigned 2131165323 in the static block. The
   * language requires exactly one assignment there, so deleting that line or assigning the field
   * twice stops the class from compiling. Unlike the inline fields, reading it from another class
   * triggers Dimen's initialization and fetches the value at run time.
   */
  public static final int design_appbar_elevation;
  public static final int design_bottom_navigation_active_item_max_width;
  public static final int design_bottom_navigation_active_item_min_width;
  /**
   * An inline constant sitting between blank fields. 2131165325 comes from the static block for
   * the field above, 2131165326 is here, and the block resumes with 2131165328 for
   * design_bottom_navigation_height. Moving a field between the two forms keeps its value but
   * changes whether callers copy it or read it.
   */
  public static final int design_bottom_navigation_active_text_size = 2131165326;
  public static final int design_bottom_navigation_elevation = 2131165327;
  public static final int design_bottom_navigation_height;
  public static final int design_bottom_navigation_icon_size;
  public static final int design_bottom_navigation_item_max_width;
  public static final int design_bottom_navigation_item_min_width;
  public static final int design_bottom_navigation_margin;
  /**
   * The values 2131165333 to 2131165336 run inline, then design_bottom_sheet_peek_height_min takes
   * 2131165337 from the static block. The ascending order therefore shows only when both places
   * are read together.
   */
  public static final int design_bottom_navigation_shadow_height = 2131165333;
  public static final int design_bottom_navigation_text_size = 2131165334;
  public static final int design_bottom_sheet_elevation = 2131165335;
  public static final int design_bottom_sheet_modal_elevation = 2131165336;
  public static final int design_bottom_sheet_peek_height_min;
  public static final int design_fab_border_width = 2131165338;
  public static final int design_fab_elevation = 2131165339;
  public static final int design_fab_image_size = 2131165340;
  public static final int design_fab_size_mini;
  public static final int design_fab_size_normal;
  public static final int design_fab_translation_z_hovered_focused = 2131165343;
  public static final int design_fab_translation_z_pressed = 2131165344;
  public static final int design_navigation_elevation = 2131165345;
  public static final int design_navigation_icon_padding = 2131165346;
  public static final int design_navigation_icon_size;
  public static final int design_navigation_item_horizontal_padding = 2131165348;
  public static final int design_navigation_item_icon_padding = 2131165349;
  public static final int design_navigation_max_width = 2131165350;
  public static final int design_navigation_padding_bottom = 2131165351;
  public static final int design_navigation_separator_vertical_padding;
  /**
   * The design_snackbar fields span 2131165353 to 2131165363. The two blank padding fields below
   * hold 2131165361 and 2131165362, so a change to either value is made in the static block, not
   * on the declaration line.
   */
  public static final int design_snackbar_action_inline_max_width = 2131165353;
  public static final int design_snackbar_action_text_color_alpha = 2131165354;
  public static final int design_snackbar_background_corner_radius = 2131165355;
  public static final int design_snackbar_elevation = 2131165356;
  public static final int design_snackbar_extra_spacing_horizontal = 2131165357;
  public static final int design_snackbar_max_width = 2131165358;
  public static final int design_snackbar_min_width = 2131165359;
  public static final int design_snackbar_padding_horizontal = 2131165360;
  public static final int design_snackbar_padding_vertical;
  public static final int design_snackbar_padding_vertical_2lines;
  public static final int design_snackbar_text_size = 2131165363;
  public static final int design_tab_max_width = 2131165364;
  public static final int design_tab_scrollable_min_width;
  public static final int design_tab_text_size = 2131165366;
  public static final int design_tab_text_size_2line;
  public static final int design_textinput_caption_translate_y;
  /**
   * These two take 2131165371 and 2131165372, leaving 2131165369 and 2131165370 unused after
   * design_textinput_caption_translate_y at 2131165368.
   */
  public static final int disabled_alpha_material_dark = 2131165371;
  public static final int disabled_alpha_material_light = 2131165372;
  /**
   * This is the largest jump in the class: from 2131165372 above to 2131166207 here, a difference
   * of 835, with no field on any value in between. A new run of three consecutive values starts
   * here and ends at 2131166209.
   */
  public static final int fastscroll_default_thickness = 2131166207;
  public static final int fastscroll_margin = 2131166208;
  public static final int fastscroll_minimum_range = 2131166209;
  /**
   * Seven consecutive values, 2131166216 through 2131166222, after six values skipped following
   * fastscroll_minimum_range.
   */
  public static final int highlight_alpha_material_colored = 2131166216;
  public static final int highlight_alpha_material_dark = 2131166217;
  public static final int highlight_alpha_material_light = 2131166218;
  public static final int hint_alpha_material_dark = 2131166219;
  public static final int hint_alpha_material_light = 2131166220;
  public static final int hint_pressed_alpha_material_dark = 2131166221;
  public static final int hint_pressed_alpha_material_light = 2131166222;
  /**
   * Three values, 2131166235 to 2131166237, with 2131166223 through 2131166234 unused before them.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166235;
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131166236;
  public static final int item_touch_helper_swipe_escape_velocity = 2131166237;
  /**
   * Five consecutive values, 2131166241 to 2131166245, after skipping 2131166238 to 2131166240.
   * Because these are inline constant variables, a switch statement can use them as case labels;
   * the blank fields cannot be used that way.
   */
  public static final int material_emphasis_disabled = 2131166241;
  public static final int material_emphasis_high_type = 2131166242;
  public static final int material_emphasis_medium = 2131166243;
  public static final int material_text_view_test_line_height = 2131166244;
  public static final int material_text_view_test_line_height_override = 2131166245;
  /**
   * The long final run starts here. Every value from 2131166289 to 2131166433 appears exactly
   * once, on 145 fields down to mtrl_toolbar_default_height, split between inline initializers and
   * the static block. 2131166246 through 2131166288 are unused before it.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131166289;
  public static final int mtrl_alert_dialog_background_inset_end = 2131166290;
  public static final int mtrl_alert_dialog_background_inset_start = 2131166291;
  public static final int mtrl_alert_dialog_background_inset_top = 2131166292;
  public static final int mtrl_alert_dialog_picker_background_inset = 2131166293;
  /**
   * Begins a cluster of mostly blank fields. 2131166294 to 2131166297 come from the static block,
   * the inline mtrl_badge_text_size holds 2131166298, and 2131166299 to 2131166301 come from the
   * block again. Another class reading one of these gets the value only after Dimen's static block
   * has run, which the runtime does on first such access.
   */
  public static final int mtrl_badge_horizontal_edge_offset;
  public static final int mtrl_badge_long_text_horizontal_padding;
  public static final int mtrl_badge_radius;
  public static final int mtrl_badge_text_horizontal_edge_offset;
  public static final int mtrl_badge_text_size = 2131166298;
  public static final int mtrl_badge_with_text_radius;
  public static final int mtrl_bottomappbar_fabOffsetEndMode;
  public static final int mtrl_bottomappbar_fab_bottom_margin;
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166302;
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166303;
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166304;
  public static final int mtrl_bottomappbar_height = 2131166305;
  /**
   * The mtrl_btn group is 22 consecutive inline values from 2131166306 to 2131166327, with no
   * blank field among them, so every reader holds its own copy of each value.
   */
  public static final int mtrl_btn_corner_radius = 2131166306;
  public static final int mtrl_btn_dialog_btn_min_width = 2131166307;
  public static final int mtrl_btn_disabled_elevation = 2131166308;
  public static final int mtrl_btn_disabled_z = 2131166309;
  public static final int mtrl_btn_elevation = 2131166310;
  public static final int mtrl_btn_focused_z = 2131166311;
  public static final int mtrl_btn_hovered_z = 2131166312;
  public static final int mtrl_btn_icon_btn_padding_left = 2131166313;
  public static final int mtrl_btn_icon_padding = 2131166314;
  public static final int mtrl_btn_inset = 2131166315;
  public static final int mtrl_btn_letter_spacing = 2131166316;
  public static final int mtrl_btn_padding_bottom = 2131166317;
  public static final int mtrl_btn_padding_left = 2131166318;
  public static final int mtrl_btn_padding_right = 2131166319;
  public static final int mtrl_btn_padding_top = 2131166320;
  public static final int mtrl_btn_pressed_z = 2131166321;
  public static final int mtrl_btn_stroke_size = 2131166322;
  public static final int mtrl_btn_text_btn_icon_padding = 2131166323;
  public static final int mtrl_btn_text_btn_padding_left = 2131166324;
  public static final int mtrl_btn_text_btn_padding_right = 2131166325;
  public static final int mtrl_btn_text_size = 2131166326;
  public static final int mtrl_btn_z = 2131166327;
  /**
   * The mtrl_calendar entries interleave the two forms closely. Of 2131166328 through 2131166368,
   * the values 2131166330, 2131166331, 2131166333, 2131166337 to 2131166339 and 2131166350 to
   * 2131166355 sit on blank fields, and the rest are inline.
   */
  public static final int mtrl_calendar_action_height = 2131166328;
  public static final int mtrl_calendar_action_padding = 2131166329;
  public static final int mtrl_calendar_bottom_padding;
  public static final int mtrl_calendar_content_padding;
  public static final int mtrl_calendar_day_corner = 2131166332;
  public static final int mtrl_calendar_day_height;
  public static final int mtrl_calendar_day_horizontal_padding = 2131166334;
  public static final int mtrl_calendar_day_today_stroke = 2131166335;
  public static final int mtrl_calendar_day_vertical_padding = 2131166336;
  public static final int mtrl_calendar_day_width;
  public static final int mtrl_calendar_days_of_week_height;
  public static final int mtrl_calendar_dialog_background_inset;
  public static final int mtrl_calendar_header_content_padding = 2131166340;
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166341;
  public static final int mtrl_calendar_header_divider_thickness = 2131166342;
  public static final int mtrl_calendar_header_height = 2131166343;
  public static final int mtrl_calendar_header_height_fullscreen = 2131166344;
  public static final int mtrl_calendar_header_selection_line_height = 2131166345;
  public static final int mtrl_calendar_header_text_padding = 2131166346;
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166347;
  public static final int mtrl_calendar_header_toggle_margin_top = 2131166348;
  public static final int mtrl_calendar_landscape_header_width = 2131166349;
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
  public static final int mtrl_calendar_month_horizontal_padding;
  public static final int mtrl_calendar_month_vertical_padding;
  public static final int mtrl_calendar_navigation_bottom_padding;
  public static final int mtrl_calendar_navigation_height;
  public static final int mtrl_calendar_navigation_top_padding;
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166356;
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166357;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166358;
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166359;
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166360;
  public static final int mtrl_calendar_text_input_padding_top = 2131166361;
  public static final int mtrl_calendar_title_baseline_to_top = 2131166362;
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166363;
  public static final int mtrl_calendar_year_corner = 2131166364;
  public static final int mtrl_calendar_year_height = 2131166365;
  public static final int mtrl_calendar_year_horizontal_padding = 2131166366;
  public static final int mtrl_calendar_year_vertical_padding = 2131166367;
  public static final int mtrl_calendar_year_width = 2131166368;
  /**
   * The card group holds 2131166369 to 2131166374. The first two values are set in the static
   * block and the remaining four inline.
   */
  public static final int mtrl_card_checked_icon_margin;
  public static final int mtrl_card_checked_icon_size;
  public static final int mtrl_card_corner_radius = 2131166371;
  public static final int mtrl_card_dragged_z = 2131166372;
  public static final int mtrl_card_elevation = 2131166373;
  public static final int mtrl_card_spacing = 2131166374;
  public static final int mtrl_chip_pressed_translation_z = 2131166375;
  public static final int mtrl_chip_text_size = 2131166376;
  /**
   * 2131166377 and 2131166379 go to the blank fields here, with the inline vertical offset between
   * them at 2131166378. Keeping the three in this order keeps the sequence ascending.
   */
  public static final int mtrl_exposed_dropdown_menu_popup_elevation;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166378;
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
  public static final int mtrl_extended_fab_bottom_padding = 2131166380;
  public static final int mtrl_extended_fab_corner_radius = 2131166381;
  public static final int mtrl_extended_fab_disabled_elevation = 2131166382;
  public static final int mtrl_extended_fab_disabled_translation_z = 2131166383;
  public static final int mtrl_extended_fab_elevation = 2131166384;
  public static final int mtrl_extended_fab_end_padding = 2131166385;
  public static final int mtrl_extended_fab_end_padding_icon = 2131166386;
  public static final int mtrl_extended_fab_icon_size = 2131166387;
  public static final int mtrl_extended_fab_icon_text_spacing = 2131166388;
  public static final int mtrl_extended_fab_min_height = 2131166389;
  public static final int mtrl_extended_fab_min_width = 2131166390;
  public static final int mtrl_extended_fab_start_padding = 2131166391;
  public static final int mtrl_extended_fab_start_padding_icon = 2131166392;
  public static final int mtrl_extended_fab_top_padding = 2131166393;
  public static final int mtrl_extended_fab_translation_z_base = 2131166394;
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166395;
  public static final int mtrl_extended_fab_translation_z_pressed = 2131166396;
  public static final int mtrl_fab_elevation = 2131166397;
  /**
   * The only blank field in the fab group, taking 2131166398 from the static block, between inline
   * 2131166397 above and 2131166399 below.
   */
  public static final int mtrl_fab_min_touch_target;
  public static final int mtrl_fab_translation_z_hovered_focused = 2131166399;
  public static final int mtrl_fab_translation_z_pressed = 2131166400;
  public static final int mtrl_high_ripple_default_alpha = 2131166401;
  public static final int mtrl_high_ripple_focused_alpha = 2131166402;
  public static final int mtrl_high_ripple_hovered_alpha = 2131166403;
  public static final int mtrl_high_ripple_pressed_alpha = 2131166404;
  public static final int mtrl_large_touch_target = 2131166405;
  public static final int mtrl_low_ripple_default_alpha = 2131166406;
  public static final int mtrl_low_ripple_focused_alpha = 2131166407;
  public static final int mtrl_low_ripple_hovered_alpha = 2131166408;
  public static final int mtrl_low_ripple_pressed_alpha = 2131166409;
  public static final int mtrl_min_touch_target_size = 2131166410;
  public static final int mtrl_navigation_elevation = 2131166411;
  public static final int mtrl_navigation_item_horizontal_padding = 2131166412;
  public static final int mtrl_navigation_item_icon_padding = 2131166413;
  public static final int mtrl_navigation_item_icon_size = 2131166414;
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166415;
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131166416;
  public static final int mtrl_shape_corner_size_large_component = 2131166417;
  public static final int mtrl_shape_corner_size_medium_component = 2131166418;
  /**
   * Blank, receiving 2131166419, between the inline medium-component value 2131166418 and
   * 2131166420 on the snackbar alpha field.
   */
  public static final int mtrl_shape_corner_size_small_component;
  public static final int mtrl_snackbar_action_text_color_alpha = 2131166420;
  public static final int mtrl_snackbar_background_corner_radius = 2131166421;
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166422;
  public static final int mtrl_snackbar_margin = 2131166423;
  /**
   * Blank field taking 2131166424. This field and the three text-input blank fields just below, at
   * 2131166427 to 2131166429, receive the last assignments in the static block.
   */
  public static final int mtrl_switch_thumb_elevation;
  public static final int mtrl_textinput_box_corner_radius_medium = 2131166425;
  public static final int mtrl_textinput_box_corner_radius_small = 2131166426;
  public static final int mtrl_textinput_box_label_cutout_padding;
  public static final int mtrl_textinput_box_stroke_width_default;
  public static final int mtrl_textinput_box_stroke_width_focused;
  public static final int mtrl_textinput_end_icon_margin_start = 2131166430;
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131166431;
  public static final int mtrl_textinput_start_icon_margin_end = 2131166432;
  /**
   * Closes the long run at 2131166433. The next field jumps to 2131166690, leaving 256 values
   * unused.
   */
  public static final int mtrl_toolbar_default_height = 2131166433;
  /**
   * A run of fifteen consecutive inline values, 2131166690 to 2131166704. All are constant
   * variables, and none of them appears in the static block.
   */
  public static final int notification_action_icon_size = 2131166690;
  public static final int notification_action_text_size = 2131166691;
  public static final int notification_big_circle_margin = 2131166692;
  public static final int notification_content_margin_start = 2131166693;
  public static final int notification_large_icon_height = 2131166694;
  public static final int notification_large_icon_width = 2131166695;
  public static final int notification_main_column_padding_top = 2131166696;
  public static final int notification_media_narrow_margin = 2131166697;
  public static final int notification_right_icon_size = 2131166698;
  public static final int notification_right_side_padding_top = 2131166699;
  public static final int notification_small_icon_background_padding = 2131166700;
  public static final int notification_small_icon_size_as_large = 2131166701;
  public static final int notification_subtext_size = 2131166702;
  public static final int notification_top_pad = 2131166703;
  public static final int notification_top_pad_large_text = 2131166704;
  /**
   * Final run of nine inline values, 2131166748 to 2131166756, after skipping 2131166705 to
   * 2131166747. 2131166756 is the largest value in the class, so a field appended after it needs a
   * higher value to keep the order.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 2131166748;
  public static final int tooltip_corner_radius = 2131166749;
  public static final int tooltip_horizontal_padding = 2131166750;
  public static final int tooltip_margin = 2131166751;
  public static final int tooltip_precise_anchor_extra_offset = 2131166752;
  public static final int tooltip_precise_anchor_threshold = 2131166753;
  public static final int tooltip_vertical_padding = 2131166754;
  public static final int tooltip_y_offset_non_touch = 2131166755;
  public static final int tooltip_y_offset_touch = 2131166756;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The assignments follow the declaration order of the blank fields, so each value can be
    // checked against its neighbours above. Each field gets one assignment and none is read in
    // this block, so the order of these lines does not affect any result.
    design_appbar_elevation = 2131165323;
    design_bottom_navigation_active_item_max_width = 2131165324;
    design_bottom_navigation_active_item_min_width = 2131165325;
    design_bottom_navigation_height = 2131165328;
    design_bottom_navigation_icon_size = 2131165329;
    design_bottom_navigation_item_max_width = 2131165330;
    design_bottom_navigation_item_min_width = 2131165331;
    design_bottom_navigation_margin = 2131165332;
    design_bottom_sheet_peek_height_min = 2131165337;
    design_fab_size_mini = 2131165341;
    design_fab_size_normal = 2131165342;
    design_navigation_icon_size = 2131165347;
    design_navigation_separator_vertical_padding = 2131165352;
    design_snackbar_padding_vertical = 2131165361;
    design_snackbar_padding_vertical_2lines = 2131165362;
    design_tab_scrollable_min_width = 2131165365;
    design_tab_text_size_2line = 2131165367;
    design_textinput_caption_translate_y = 2131165368;
    // The mtrl assignments follow the same pattern, each literal landing in a gap left by the
    // inline neighbours. For example, mtrl_badge_text_size takes 2131166298 inline, so the block
    // goes from 2131166297 straight to 2131166299.
    mtrl_badge_horizontal_edge_offset = 2131166294;
    mtrl_badge_long_text_horizontal_padding = 2131166295;
    mtrl_badge_radius = 2131166296;
    mtrl_badge_text_horizontal_edge_offset = 2131166297;
    mtrl_badge_with_text_radius = 2131166299;
    mtrl_bottomappbar_fabOffsetEndMode = 2131166300;
    mtrl_bottomappbar_fab_bottom_margin = 2131166301;
    // 2131166330 and 2131166331 continue directly after the inline mtrl_calendar_action_padding at
    // 2131166329. Any change here has to keep that ordering with the inline calendar fields.
    mtrl_calendar_bottom_padding = 2131166330;
    mtrl_calendar_content_padding = 2131166331;
    mtrl_calendar_day_height = 2131166333;
    mtrl_calendar_day_width = 2131166337;
    mtrl_calendar_days_of_week_height = 2131166338;
    mtrl_calendar_dialog_background_inset = 2131166339;
    mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166350;
    mtrl_calendar_month_horizontal_padding = 2131166351;
    mtrl_calendar_month_vertical_padding = 2131166352;
    mtrl_calendar_navigation_bottom_padding = 2131166353;
    mtrl_calendar_navigation_height = 2131166354;
    mtrl_calendar_navigation_top_padding = 2131166355;
    mtrl_card_checked_icon_margin = 2131166369;
    mtrl_card_checked_icon_size = 2131166370;
    mtrl_exposed_dropdown_menu_popup_elevation = 2131166377;
    mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166379;
    mtrl_fab_min_touch_target = 2131166398;
    mtrl_shape_corner_size_small_component = 2131166419;
    mtrl_switch_thumb_elevation = 2131166424;
    mtrl_textinput_box_label_cutout_padding = 2131166427;
    mtrl_textinput_box_stroke_width_default = 2131166428;
    // Last statement of the initializer. After it runs every blank field holds its value, and
    // since all are final, none can change again.
    mtrl_textinput_box_stroke_width_focused = 2131166429;
  }
}
