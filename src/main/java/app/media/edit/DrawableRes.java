/*
 * Each constant repeats the drawable id of the same name from the imported R, so code in this
 * package can set these images without importing that R. The capture and the video mute drawables
 * come in pairs by name.
 */
package app.media.edit;

import com.ralsavex.module.media.store.picker.R;

/**
 * Drawables of the media picker. (the resource ids aapt gives them)
 */
public final class DrawableRes {
    public static final int media_store_btn_capture = R.drawable.media_store_btn_capture;
    public static final int media_store_btn_capture_disable = R.drawable.media_store_btn_capture_disable;
    public static final int media_store_camera_recommend_area = R.drawable.media_store_camera_recommend_area;
    public static final int media_store_image_failure = R.drawable.media_store_image_failure;
    public static final int media_store_video_mute_off = R.drawable.media_store_video_mute_off;
    public static final int media_store_video_mute_on = R.drawable.media_store_video_mute_on;

    /**
     * The constructor is private, so the class serves only as a holder of ids.
     */
    private DrawableRes() {
    }
}
