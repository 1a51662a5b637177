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
}
