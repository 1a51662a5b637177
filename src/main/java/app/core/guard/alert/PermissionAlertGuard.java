package app.core.guard.alert;

import android.app.Activity;

/**
 * Decides whether a permission alert may be shown on a page: never on a page that is closing.
 */
public final class PermissionAlertGuard {

    private static final PermissionAlertGuard INSTANCE = new PermissionAlertGuard();

    public static PermissionAlertGuard getInstance() {
        return INSTANCE;
    }

    public boolean isAlertSuppressed(Activity activity) {
        return activity == null || activity.isFinishing();
    }
}
