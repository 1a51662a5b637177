/*
 * Declares no methods; its holder keeps one SocketImpl, which DefaultMessageSender casts back to
 * SocketImpl to write header and body bytes.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.socket.receive.SocketImpl;

public interface SocketChannelProvider {
    class SocketChannelHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static SocketChannelProvider instance = new SocketImpl();
    }
}
