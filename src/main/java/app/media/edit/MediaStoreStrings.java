/*
 * Each constant copies the string id of the same name from the imported R. Callers resolve the
 * text with the platform's getString, so the wording lives in the resource files and not here.
 */
package app.media.edit;

import com.ralsavex.module.media.store.picker.R;

/**
 * Strings of the media picker. (the resource ids aapt gives them)
 */
public final class MediaStoreStrings {
    public static final int media_store_capture_next = R.string.media_store_capture_next;
    public static final int media_store_capture_sure = R.string.media_store_capture_sure;
    public static final int media_store_image_max_selected_tip = R.string.media_store_image_max_selected_tip;
    public static final int media_store_video_max_duration_limit = R.string.media_store_video_max_duration_limit;
    public static final int media_store_video_max_size_limit = R.string.media_store_video_max_size_limit;
    public static final int media_store_video_min_duration_limit = R.string.media_store_video_min_duration_limit;

    /**
     * The constructor is private: the class has no instances, only constants.
     */
    private MediaStoreStrings() {
    }
}
