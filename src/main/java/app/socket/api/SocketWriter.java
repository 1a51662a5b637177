package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.net.KeepAliveManager;

public interface SocketWriter {
    class SocketWriterHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared writer instance, a KeepAliveManager created when the class loads.
         */
        public static SocketWriter instance = new KeepAliveManager();
    }
}
