package shared.platform.base.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the permission-scene check in PermissionCheckerActivity.
 */
public class NotificationBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final NotificationBuilder INSTANCE = new NotificationBuilder();

    public static NotificationBuilder getInstance() {
        return INSTANCE;
    }
}
