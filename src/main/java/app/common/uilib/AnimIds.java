package app.common.uilib;

import com.ralsavex.uilib.R;

/**
 * The animations these screens use, read from the generated R.
 */
public final class AnimIds {

    private AnimIds() {
    }

    public static final int marquee_fade_in = R.anim.marquee_fade_in;
    public static final int marquee_fade_out = R.anim.marquee_fade_out;
}
