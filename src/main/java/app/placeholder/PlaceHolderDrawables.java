package app.placeholder;

import com.ralsavex.uilib.R;

/**
 * The drawables these screens use, read from the generated R.
 */
public final class PlaceHolderDrawables {

    private PlaceHolderDrawables() {
    }

    public static final int ic_zz_place_holder_empty = R.drawable.ic_zz_place_holder_empty;
    public static final int ic_zz_place_holder_error = R.drawable.ic_zz_place_holder_error;
}
