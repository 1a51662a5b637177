/*
 * An Rx error action that treats its argument as a Throwable and does nothing more unless a patch
 * replaces its body.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public class ErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14173, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // the error is ignored
        Throwable throwable = (Throwable) value;
    }
}
