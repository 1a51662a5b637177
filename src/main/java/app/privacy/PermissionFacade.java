package app.privacy;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the privacy permission checks.
 */
public class PermissionFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
}
