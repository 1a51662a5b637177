/*
 * Shared listener instance that ImagePipelineProvider registers. Each of its three overrides
 * passes its arguments to the Robust patch slot and then returns, so with no patch installed none
 * of them has any effect.
 */
package app.image.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestLoggingListener extends g.g.j.l.b_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RequestLoggingListener INSTANCE = new RequestLoggingListener();

    @Override
    public void g(g.g.j.q.a imageRequestLogger, String requestId, Throwable throwable, boolean isPrefetch) {
        // The boolean travels in the Object array as a Byte, 1 for true and 0 for false, while the
        // Class array still lists boolean.class so the patch can match the method signature.
        if (PatchProxy.proxy(new Object[]{imageRequestLogger, requestId, throwable, new Byte(isPrefetch ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 15547,
                new Class[]{g.g.j.q.a.class, String.class, Throwable.class, boolean.class}, void.class).isSupported) {
            return;
        }
    }

    @Override
    public void c(g.g.j.q.a imageRequestLogger, String requestId, boolean isPrefetch) {
        if (PatchProxy.proxy(new Object[]{imageRequestLogger, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15549,
                new Class[]{g.g.j.q.a.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
    }

    @Override
    public void a(g.g.j.q.a imageRequestLogger, Object o, String requestId, boolean isPrefetch) {
        if (PatchProxy.proxy(new Object[]{imageRequestLogger, o, requestId, new Byte(isPrefetch ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 15548,
                new Class[]{g.g.j.q.a.class, Object.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }
    }
}
