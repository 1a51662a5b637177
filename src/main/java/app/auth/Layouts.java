package app.auth;

import com.ralsavex.uilib.R;

/**
 * The layouts these screens use, read from the generated R.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_person_verify_privacy = R.layout.activity_person_verify_privacy;
}
