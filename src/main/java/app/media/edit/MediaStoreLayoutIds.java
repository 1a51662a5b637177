package app.media.edit;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class MediaStoreLayoutIds {

    private MediaStoreLayoutIds() {
    }

    public static final int media_store_activity_preview_video = R.layout.media_store_activity_preview_video;
    public static final int media_store_adapter_preview_image_selected = R.layout.media_store_adapter_preview_image_selected;
}
