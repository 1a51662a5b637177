package app.im.core.socket.receive;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The frame writer a hot patch may replace: DefaultMessageSender asks its patch hook before it
 * writes a frame itself.
 */
public class SocketPackageSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class InstanceHolder {
        public static SocketPackageSender instance = new SocketPackageSender();
    }
}
