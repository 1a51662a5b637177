package app.core.base.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Entry to the permission helpers; hands out the tip builder.
 */
public final class PermissionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }
}
