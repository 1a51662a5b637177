/*
 * Declares no methods; its holder exposes the KeepAliveManager singleton as the shared writer, so
 * both fields refer to the same object.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.net.KeepAliveManager;

public interface SocketWriter {
    class SocketWriterHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Shared writer instance: the one KeepAliveManager (KeepAliveManager.instance).
         */
        public static SocketWriter instance = KeepAliveManager.instance;
    }
}
