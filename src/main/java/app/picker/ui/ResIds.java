/*
 * Collects the view ids that the picker, camera and preview screens look up, each constant copying
 * the R.id entry of the same name. An id only finds a view when the inflated layout really holds a
 * view with that id. The class keeps no state beyond these values, which are set once when it is
 * first loaded. Renaming an id in a layout means renaming its R reference here too, or the build
 * fails.
 */
package app.picker.ui;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ResIds {

    /**
     * Private: only the static ids are meant to be used, never an instance.
     */
    private ResIds() {
    }

    /**
     * This id and the one ending in _layout below are separate R ids and resolve to different
     * views, so they cannot stand in for each other.
     */
    public static final int adapter_pic_selected_state_sdv = R.id.adapter_pic_selected_state_sdv;
    public static final int adapter_pic_selected_state_sdv_layout = R.id.adapter_pic_selected_state_sdv_layout;
    public static final int adapter_pic_show_sdv = R.id.adapter_pic_show_sdv;
    public static final int adapter_take_photo_sdv = R.id.adapter_take_photo_sdv;
    public static final int aspect_ratio = R.id.aspect_ratio;
    public static final int back_btn = R.id.back_btn;
    public static final int back_view = R.id.back_view;
    public static final int border_textview_first = R.id.border_textview_first;
    public static final int bottom_layout = R.id.bottom_layout;
    public static final int bottom_layout_layer_2 = R.id.bottom_layout_layer_2;
    public static final int camera = R.id.camera;
    public static final int cancel = R.id.cancel;
    /**
     * capturePhoto and capture_photo below are distinct R ids despite the alike names; use the one
     * that the searched layout declares.
     */
    public static final int capturePhoto = R.id.capturePhoto;
    public static final int capture_count = R.id.capture_count;
    public static final int capture_photo = R.id.capture_photo;
    public static final int close_icon = R.id.close_icon;
    public static final int common_picture_select_title_text = R.id.common_picture_select_title_text;
    public static final int complete = R.id.complete;
    public static final int confirm_pics = R.id.confirm_pics;
    public static final int control_bottom = R.id.control_bottom;
    public static final int cover_layout = R.id.cover_layout;
    public static final int del_big_preview = R.id.del_big_preview;
    public static final int del_pic = R.id.del_pic;
    public static final int description = R.id.description;
    public static final int dialog_bg = R.id.dialog_bg;
    public static final int during_time = R.id.during_time;
    public static final int flash_light = R.id.flash_light;
    /**
     * Despite its name this is a view id from R.id, not a layout from R.layout; layouts to inflate
     * come from LayoutRes.
     */
    public static final int fragment_selected_pic_show_layout = R.id.fragment_selected_pic_show_layout;
    public static final int ic_close_click_space = R.id.ic_close_click_space;
    public static final int id_card_preview = R.id.id_card_preview;
    public static final int image_pager_complete = R.id.image_pager_complete;
    public static final int image_pager_edit = R.id.image_pager_edit;
    public static final int image_pager_item_photoview = R.id.image_pager_item_photoview;
    public static final int image_pager_viewpager = R.id.image_pager_viewpager;
    public static final int iv_pic_preview_origin_state = R.id.iv_pic_preview_origin_state;
    public static final int iv_pic_preview_select_state_icon = R.id.iv_pic_preview_select_state_icon;
    public static final int lack_picture_tip = R.id.lack_picture_tip;
    public static final int ll_pic_preview_origin_state = R.id.ll_pic_preview_origin_state;
    public static final int media_control = R.id.media_control;
    public static final int media_title = R.id.media_title;
    public static final int middle_layout = R.id.middle_layout;
    public static final int mongolia_layer = R.id.mongolia_layer;
    public static final int pic_selected_count = R.id.pic_selected_count;
    public static final int preview_tip = R.id.preview_tip;
    public static final int progress_wheel = R.id.progress_wheel;
    /**
     * re_take and re_take_button are two different ids, not two names for one view.
     */
    public static final int re_take = R.id.re_take;
    public static final int re_take_button = R.id.re_take_button;
    public static final int recycler_pics = R.id.recycler_pics;
    public static final int rv_folder_layout = R.id.rv_folder_layout;
    public static final int sdv_folder_icon = R.id.sdv_folder_icon;
    public static final int sdv_preview = R.id.sdv_preview;
    public static final int select_mark = R.id.select_mark;
    public static final int shoot_tip = R.id.shoot_tip;
    /**
     * switch_cam and switch_camera are likewise two separate ids.
     */
    public static final int switch_cam = R.id.switch_cam;
    public static final int switch_camera = R.id.switch_camera;
    public static final int take_button = R.id.take_button;
    public static final int take_photo_tip = R.id.take_photo_tip;
    public static final int title = R.id.title;
    public static final int top_layout = R.id.top_layout;
    public static final int tv_first_page = R.id.tv_first_page;
    public static final int tv_folder_name = R.id.tv_folder_name;
    public static final int tv_pic_preview_position_description = R.id.tv_pic_preview_position_description;
    public static final int tv_set_pic_to_be_first = R.id.tv_set_pic_to_be_first;
    public static final int tv_take_video_tip = R.id.tv_take_video_tip;
    public static final int tv_title_content = R.id.tv_title_content;
    public static final int video_player_icon = R.id.video_player_icon;
    public static final int video_pre_layout = R.id.video_pre_layout;
    public static final int video_pre_view = R.id.video_pre_view;
}
