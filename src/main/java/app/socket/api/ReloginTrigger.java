/*
 * Contract for requesting a fresh login with a reason string, as DefaultMessageSender does with
 * "autoRelogin" after a write error or a lost connection. The holder shares a SocketWatcher, and
 * ConnectionProvider pairs a RawSender getter with a LoginSender getter.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.net.SocketWatcher;
import socket.sender.LoginSender;
import socket.sender.RawSender;

public interface ReloginTrigger {
    class ReloginTriggerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static SocketWatcher instance = new SocketWatcher();
    }

    public interface ConnectionProvider {
        RawSender getReconnectStrategy();
        LoginSender getConnectionInfo();
    }

    boolean tryRelogin(String reason);
}
