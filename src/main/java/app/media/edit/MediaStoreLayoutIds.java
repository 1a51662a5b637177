package app.media.edit;

import com.ralsavex.module.media.store.picker.R;

/**
 * Layouts of the media picker. (the resource ids aapt gives them)
 */
public final class MediaStoreLayoutIds {
    public static final int media_store_activity_preview_video = R.layout.media_store_activity_preview_video;
    public static final int media_store_adapter_preview_image_selected = R.layout.media_store_adapter_preview_image_selected;

    private MediaStoreLayoutIds() {
    }
}
