package app.platform.base.notification;

import com.ralsavex.uilib.R;

/**
 * The notification channels (ids and the names shown for them), read from the generated R.
 */
public final class NotificationStrings {

    private NotificationStrings() {
    }

    public static final int notification_id = R.array.notification_id;
    public static final int notification_name = R.array.notification_name;
}
