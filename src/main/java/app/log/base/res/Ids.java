package app.log.base.res;

import com.ralsavex.base.imagepreviewer.R;

/**
 * The view ids the tab strip uses, read from the generated R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int tv_title = R.id.tv_title;
}
