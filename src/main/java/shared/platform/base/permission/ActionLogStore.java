package shared.platform.base.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the permission-scene check in PermissionCheckerActivity.
 */
public class ActionLogStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ActionLogStore INSTANCE = new ActionLogStore();

    public static ActionLogStore getInstance() {
        return INSTANCE;
    }
}
