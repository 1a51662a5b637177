/*
 * Holds one shared SocketHolder, created when the nested Instance class is first initialized.
 */
package app.socket.receive;

import com.meituan.robust.ChangeQuickRedirect;

public class SocketHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Instance {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static SocketHolder instance = new SocketHolder ( );
    }

}
