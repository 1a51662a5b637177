/*
 * Connection lifecycle callbacks: connect, status change, coded error with text, disconnect,
 * reconnect attempts and outcomes, and timeout.
 */
package app.im.dispatch.listener;

import im.unread.cache.UnreadLoadTask;

public interface ConnectionListener {
    void onConnected();
    void onStatusChanged(UnreadLoadTask.LoginException status);
    void onError(int errorCode, int subCode, String message);
    void onDisconnected();
    void onReconnectFailed(UnreadLoadTask.LoginException exception);
    void onReconnecting();
    void onReconnected();
    void onTimeout(UnreadLoadTask.LoginException exception);
}
