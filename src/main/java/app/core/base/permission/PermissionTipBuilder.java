package app.core.base.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Builds the "open it in settings" tip for denied permissions; its callers build the text from
 * {@link PermissionLabels}.
 */
public final class PermissionTipBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final PermissionTipBuilder INSTANCE = new PermissionTipBuilder();

    public static PermissionTipBuilder getInstance() {
        return INSTANCE;
    }
}
