/*
 * Static holder for one PackageReceiver, created when the class initializes and read by
 * DefaultMessageSender's send path.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.socket.receive.PackageReceiver;

public class RawSenderHolder {

    public static PackageReceiver rawSender = new PackageReceiver();
    public static ChangeQuickRedirect changeQuickRedirect;

}
