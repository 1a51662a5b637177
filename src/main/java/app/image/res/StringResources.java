package app.image.res;

import com.ralsavex.uilib.R;

/**
 * The strings these screens use, read from the generated R.
 */
public final class StringResources {

    private StringResources() {
    }

    public static final int image_has_save = R.string.image_has_save;
    public static final int image_save_complete = R.string.image_save_complete;
    public static final int image_save_fail = R.string.image_save_fail;
}
