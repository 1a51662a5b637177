/*
 * Holds only the static patch redirect field, with no other state or behaviour.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
