/*
 * Gathers the layout ids of the picker screens into one holder, each constant copying the R.layout
 * entry of the same name. Code in this package reads these fields, not the library R, so a renamed
 * or removed layout is changed in one place; the build fails here if an R entry no longer exists.
 */
package app.picker.ui;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutRes {

    /**
     * Private so the class is only a holder of static ids and never has an instance.
     */
    private LayoutRes() {
    }

    public static final int folder_layout = R.layout.folder_layout;
    public static final int folder_select_layout = R.layout.folder_select_layout;
    public static final int fragment_camera = R.layout.fragment_camera;
    public static final int fragment_dialog = R.layout.fragment_dialog;
    public static final int fragment_take_id_card = R.layout.fragment_take_id_card;
    public static final int fragment_version_two_picture_selected_layout = R.layout.fragment_version_two_picture_selected_layout;
    public static final int image_pager_item = R.layout.image_pager_item;
    public static final int item_preview_shoot = R.layout.item_preview_shoot;
    public static final int layout_capture_photo = R.layout.layout_capture_photo;
    public static final int menu_single_btn_menu_module = R.layout.menu_single_btn_menu_module;
    public static final int picture_preview_layout = R.layout.picture_preview_layout;
    public static final int select_pic_adapter_pic_show_item = R.layout.select_pic_adapter_pic_show_item;
    public static final int select_pic_adapter_take_photo_item = R.layout.select_pic_adapter_take_photo_item;
    public static final int select_pic_adapter_take_video_item = R.layout.select_pic_adapter_take_video_item;
    public static final int selected_pic_show_adapter_item = R.layout.selected_pic_show_adapter_item;
}
