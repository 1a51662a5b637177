package shared.platform.privacy.permission;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the privacy module, touched before its permission helper is used.
 */
public class PrivacyModule {
    public static ChangeQuickRedirect changeQuickRedirect;
}
