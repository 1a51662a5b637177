package push.notification;

import com.ralsavex.luxurybusiness.R;

/**
 * The push notifications' layouts, read from the generated R.
 */
public final class ImageInfoReporter {

    private ImageInfoReporter() {
    }

    /** The banner: title, description and one image. */
    public static final int notification_template_base_banner = R.layout.notification_template_base_banner;
}
