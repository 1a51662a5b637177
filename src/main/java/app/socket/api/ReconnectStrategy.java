package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.im.module.ReconnectStrategyImpl;

public interface ReconnectStrategy {
    class ReconnectStrategyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The sender casts this to ReconnectStrategyImpl, so any other implementation makes a
         * timeout resend throw ClassCastException.
         */
        public static ReconnectStrategy instance = new ReconnectStrategyImpl();
    }

    /** Clears a pending delayed retry so the next reconnect may run at once. */
    void retryIfDelayed();

    /** Asks the connector to connect, now or after a delay; returns whether it ran at once. */
    boolean reconnect2(String type);

    /** Starts over with the given connector and no retries counted. */
    void reset(ReceiptHandler connector);

    /** Stops retrying and drops the connector. */
    void stop();
}
