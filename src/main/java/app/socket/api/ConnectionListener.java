package app.socket.api;

import androidx.annotation.Nullable;

/**
 * onConnectFailed may be called with a null exception, so implementations must check for it.
 */
public interface ConnectionListener {
    
    /**
     * <p>
     * on Connect failed
     * </p>
     */
    void onConnectFailed(@Nullable ImException exception);

    /**
     * <p>
     * on socket connected
     * </p>
     */
    void onConnected();

    /**
     * <p>
     * on socket disconnected
     * </p>
     */
    void onDisconnected();
}
