/*
 * Copies the view ids of two layouts from the uilib module's generated R into static constants.
 * One is the bottom publish dialog, with its title container, two images, content text and two
 * buttons; the other is the marquee item, with its title and an image. The private constructor
 * blocks instantiation.
 */
package app.common.uilib;

import com.ralsavex.uilib.R;

/**
 * The view ids these screens use, read from the generated R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int af_bottom_publish_dialog_layout_title_container = R.id.af_bottom_publish_dialog_layout_title_container;
    public static final int img_bottom_publish_dialog_layout_content_pic = R.id.img_bottom_publish_dialog_layout_content_pic;
    public static final int img_bottom_publish_dialog_layout_top_pic = R.id.img_bottom_publish_dialog_layout_top_pic;
    public static final int img_item_dialog_layout_marquee_jump = R.id.img_item_dialog_layout_marquee_jump;
    public static final int tv_bottom_publish_dialog_layout_button1 = R.id.tv_bottom_publish_dialog_layout_button1;
    public static final int tv_bottom_publish_dialog_layout_button2 = R.id.tv_bottom_publish_dialog_layout_button2;
    public static final int tv_bottom_publish_dialog_layout_content = R.id.tv_bottom_publish_dialog_layout_content;
    public static final int tv_item_dialog_layout_marquee_title = R.id.tv_item_dialog_layout_marquee_title;
}
