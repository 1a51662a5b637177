/*
 * Holds only a static patch-redirect field, which UriResolver uses as an extra hook.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;

public class MediaStub {
    public static ChangeQuickRedirect changeQuickRedirect;
}
