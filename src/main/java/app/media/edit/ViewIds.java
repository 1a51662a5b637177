/*
 * Holds no logic: each constant copies the view id of the same name from the imported R, so code
 * in this package can find views through this class. The set spans the camera, edit-tool, preview
 * and title-bar areas that the id names refer to. Each entry compiles only while the R it reads
 * declares that id.
 */
package app.media.edit;

import com.ralsavex.module.media.store.picker.R;

/**
 * View ids of the media picker layouts. (the resource ids aapt gives them)
 */
public final class ViewIds {
    /**
     * The four edit-tool entries are camelCase Icon/Text pairs, while the rest are snake_case.
     * Each constant must match its R field's spelling exactly, so renaming a resource means
     * renaming it here too.
     */
    public static final int beautifyIcon = R.id.beautifyIcon;
    public static final int beautifyText = R.id.beautifyText;
    public static final int bottom_layout_content = R.id.bottom_layout_content;
    public static final int bottom_menu = R.id.bottom_menu;
    public static final int brushIcon = R.id.brushIcon;
    public static final int brushText = R.id.brushText;
    /**
     * camera_recommend_area, its _text id and camera_template_recommend_area are three separate
     * ids despite the shared prefix.
     */
    public static final int camera_preview = R.id.camera_preview;
    public static final int camera_recommend_area = R.id.camera_recommend_area;
    public static final int camera_recommend_area_text = R.id.camera_recommend_area_text;
    public static final int camera_template_recommend_area = R.id.camera_template_recommend_area;
    public static final int capture_button = R.id.capture_button;
    public static final int cl_tips = R.id.cl_tips;
    public static final int content_placeholder = R.id.content_placeholder;
    public static final int cropIcon = R.id.cropIcon;
    public static final int cropText = R.id.cropText;
    public static final int crop_content = R.id.crop_content;
    public static final int description_text = R.id.description_text;
    public static final int files_container = R.id.files_container;
    public static final int focus_point_view = R.id.focus_point_view;
    public static final int media_dirs_background = R.id.media_dirs_background;
    public static final int media_dirs_container = R.id.media_dirs_container;
    public static final int mosaicIcon = R.id.mosaicIcon;
    public static final int mosaicText = R.id.mosaicText;
    public static final int mosaic_content = R.id.mosaic_content;
    public static final int multi_shot_hint = R.id.multi_shot_hint;
    /**
     * next_step, submit_btn and submit_button are distinct ids. findViewById with an id absent
     * from the inflated layout returns null, so the constant must match the layout in use.
     */
    public static final int next_step = R.id.next_step;
    public static final int option_bar_close = R.id.option_bar_close;
    public static final int option_bar_submit = R.id.option_bar_submit;
    public static final int option_bar_title = R.id.option_bar_title;
    public static final int preview_container = R.id.preview_container;
    public static final int rotate_button = R.id.rotate_button;
    public static final int selected_container = R.id.selected_container;
    public static final int submit_btn = R.id.submit_btn;
    public static final int submit_button = R.id.submit_button;
    public static final int switch_button_container = R.id.switch_button_container;
    public static final int switch_camera_button = R.id.switch_camera_button;
    public static final int switch_torch_button = R.id.switch_torch_button;
    public static final int template_sample = R.id.template_sample;
    public static final int template_sample_bottom_text = R.id.template_sample_bottom_text;
    public static final int template_sample_des = R.id.template_sample_des;
    public static final int template_sample_img = R.id.template_sample_img;
    public static final int tips = R.id.tips;
    /**
     * title_bar and title_bar_container are different ids, as are title_bar_title and
     * title_bar_title_container.
     */
    public static final int title_bar = R.id.title_bar;
    public static final int title_bar_checkbox = R.id.title_bar_checkbox;
    public static final int title_bar_close = R.id.title_bar_close;
    public static final int title_bar_container = R.id.title_bar_container;
    public static final int title_bar_count = R.id.title_bar_count;
    public static final int title_bar_select = R.id.title_bar_select;
    public static final int title_bar_select_container = R.id.title_bar_select_container;
    public static final int title_bar_submit = R.id.title_bar_submit;
    public static final int title_bar_text = R.id.title_bar_text;
    public static final int title_bar_title = R.id.title_bar_title;
    public static final int title_bar_title_arrow = R.id.title_bar_title_arrow;
    public static final int title_bar_title_container = R.id.title_bar_title_container;

    /**
     * The constructor is private and placed after the fields; nothing creates an instance.
     */
    private ViewIds() {
    }
}
