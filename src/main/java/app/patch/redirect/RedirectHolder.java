/*
 * Holds only a static patch redirect field and no other members.
 */
package app.patch.redirect;

import com.meituan.robust.ChangeQuickRedirect;

public class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
