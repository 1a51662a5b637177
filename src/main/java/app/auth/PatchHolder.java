/*
 * Holds a single static ChangeQuickRedirect field and no other members.
 */
package app.auth;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
