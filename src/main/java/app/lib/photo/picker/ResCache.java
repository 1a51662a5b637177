package app.lib.photo.picker;

import app.core.photo.select.R;

/**
 * The picker's dimension ids, read from the generated R.
 */
public final class ResCache {

    private ResCache() {
    }

    public static final int order_state_step_create_icon_width = R.dimen.order_state_step_create_icon_width;
}
