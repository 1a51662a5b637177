package app.platform.base.notification;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.R;

/**
 * The icons of the app's notifications, read from the generated R.
 */
public final class NotificationResources {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NotificationResources() {
    }

    public static final int smallIcon = R.drawable.notification_small_icon;
    public static final int largeIcon = R.drawable.notification_large_icon;
}
