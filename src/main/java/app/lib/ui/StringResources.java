package app.lib.ui;

import com.ralsavex.uilib.R;

/**
 * The strings these screens use, read from the generated R.
 */
public final class StringResources {

    private StringResources() {
    }

    public static final int uilib_video_play_error = R.string.uilib_video_play_error;
}
