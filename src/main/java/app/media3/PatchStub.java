/*
 * Holds only a static patch-redirect field and has no methods.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchStub {

    public static ChangeQuickRedirect changeQuickRedirect;
}
