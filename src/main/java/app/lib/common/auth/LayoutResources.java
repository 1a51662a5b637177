package app.lib.common.auth;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int fragment_person_verify = R.layout.fragment_person_verify;
}
